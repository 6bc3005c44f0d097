/*
 * Installs ClientAppStandIn, pushes a configuration and then a policy bundle, and runs
 * LockoutTimeRunnable directly. It expects AuthenticationActivity to be started with
 * IS_APP_FROM_BACKGROUND set to true. It also expects IS_EVENT_FROM_BROADCAST to be stored as true
 * in the Ixvetra preferences.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.lockout2.LockoutTimeRunnable;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.AuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdleLockTest {

    @Test
    public void whenAnIdleLockoutTimerFiresTheWorkspaceAsksForThePin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Bundle policy = new Bundle();
        // The policy goes in as a JSON string under the key data.
        policy.putString("data", "{\"deid\":1,\"plst\":[{\"ver\":2,\"pn\":\"Idle lockout\",\"posa\":"
                + "[{\"mpid\":10,\"mpk\":\"Lockout minutes\",\"nid\":1,\"pstatus\":1,\"par\":\"5\",\"pgid\":2}]}]}");
        ClientAppStandIn.push(app, 5002, policy);

        new LockoutTimeRunnable(app).run();
        Intent lock = null;
        // Polls up to 50 times, 100 ms apart, which is about five seconds in total, idling the
        // main looper each time so posted work runs. If nothing starts in that time, lock stays
        // null and the test fails at the first check below.
        for (int wait = 0; wait < 50 && lock == null; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            lock = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(AuthenticationActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getBooleanExtra("IS_APP_FROM_BACKGROUND", false));
        assertTrue(app.getSharedPreferences("Ixvetra", 0).getBoolean("IS_EVENT_FROM_BROADCAST", false));
    }
}

/*
 * Checks that after a policy turning on "Lock in background" is pushed and the user enrols with
 * PIN 1234, sending the shown screen to the background and bringing it back starts
 * AuthenticationActivity again. The setup runs in this order: install, full configuration push,
 * then the policy push under code 5002, then enrolment, which must land on the dashboard.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.AuthenticationActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundLockTest {

    @Test
    public void withTheBackgroundLockPolicyTheWorkspaceAsksForThePinWhenItComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Bundle policy = new Bundle();
        // The policy travels as a JSON string under the "data" key; its one entry, mpid 11 "Lock
        // in background", has pstatus 1 and an empty par.
        policy.putString("data", "{\"deid\":1,\"plst\":[{\"ver\":2,\"pn\":\"Background lock\",\"posa\":"
                + "[{\"mpid\":11,\"mpk\":\"Lock in background\",\"nid\":1,\"pstatus\":1,\"par\":\"\",\"pgid\":2}]}]}");
        ClientAppStandIn.push(app, 5002, policy);
        assertEquals(ScrDashboardActivity.class, EnrolmentTest.enrol("1234").getClass());

        // pause, stop and then restart on the controller held in AppStarter.shown take the
        // activity out of the foreground and back in.
        AppStarter.shown.pause().stop();
        AppStarter.shown.restart();

        // The lock appears as the next activity the application started; the default of false in
        // getBooleanExtra makes a missing IS_APP_FROM_BACKGROUND extra fail the check.
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getBooleanExtra("IS_APP_FROM_BACKGROUND", false));
    }
}

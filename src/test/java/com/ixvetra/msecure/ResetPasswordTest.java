/*
 * Checks what the app does when the client app pushes id 5008 with an empty bundle: two reset
 * flags in the "Ixvetra" preferences are set and the splash screen is started. The client app is
 * installed and its configuration pushed first, so the push reaches an app set up as after a
 * normal start.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void theResetCommandAsksForANewPasswordFromTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);

        // The push is fully handled by the time push returns, since the asserts follow with no
        // looper idling.
        ClientAppStandIn.push(app, 5008, new Bundle());

        SharedPreferences prefs = app.getSharedPreferences("Ixvetra", 0);
        assertTrue(prefs.getBoolean("is_password_reset", false));
        assertTrue(prefs.getBoolean("RESET_PASSWORD_CHECK", false));
        // getNextStartedActivity takes the first intent the application started, and that intent
        // must name SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Enrols with PIN 1234 under the pushed configuration, then pushes it again with the par value
 * "Low" replaced by "Medium". It checks that the app asks to renew the credential, and that the
 * old PIN plus a new password typed twice lead back to the dashboard.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.AuthenticationActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrengthPolicyChangeTest {

    @Test
    public void aStrongerPolicyReplacesThePinWithAPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity home = EnrolmentTest.enrol("1234");

        // configure must run before the second pushConfiguration, which is the call that sends the
        // changed text.
        AppStarter.configure("\"par\": \"Low\"", "\"par\": \"Medium\"");
        ClientAppStandIn.pushConfiguration(app);
        // peekNextStartedActivity leaves the intent in place, so followStartedScreens can still
        // follow it to the renewal screen.
        AppStarter.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Activity renewal = AppStarter.followStartedScreens(home);
        assertEquals(AuthenticationActivity.class, renewal.getClass());
        ((EditText) renewal.findViewById(R.id.old_pin_password)).setText("1234");
        ((EditText) renewal.findViewById(R.id.etPasswordRegistration)).setText("Secret1");
        ((EditText) renewal.findViewById(R.id.etConfirm_password)).setText("Secret1");
        // The same new text goes into both fields, so the confirmation matches.
        renewal.findViewById(R.id.btn_launch).performClick();
        assertEquals(ScrDashboardActivity.class, AppStarter.followStartedScreens(renewal).getClass());
    }
}

/*
 * Changes the PIN from 1234 to 5678 through setting 2, opened by SettingsTest.openSetting, and
 * then logs in again from a fresh launch. The old PIN must leave the user on
 * AuthenticationActivity and the new one must reach the dashboard. followStartedScreens moves
 * through the activities each submit starts.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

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
public class ChangePinTest {

    @Test
    public void securityInSettingsChangesThePinThatLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity change = SettingsTest.openSetting(EnrolmentTest.enrol("1234"), 2);

        ((EditText) change.findViewById(R.id.old_pin_password)).setText("1234");
        ((EditText) change.findViewById(R.id.pin_password)).setText("5678");
        ((EditText) change.findViewById(R.id.pin_confirm_password)).setText("5678");
        change.findViewById(R.id.btn_launch).performClick();
        // Following the screens started by the change lets it finish before the app is launched
        // again.
        AppStarter.followStartedScreens(change);

        // The login screen is reused for both attempts, so the failed first try must leave it
        // usable.
        Activity login = AppStarter.launch();
        ((EditText) login.findViewById(R.id.pin_password)).setText("1234");
        // The old PIN no longer logs in, so the screen reached is still AuthenticationActivity.
        assertEquals(AuthenticationActivity.class, AppStarter.followStartedScreens(login).getClass());
        ((EditText) login.findViewById(R.id.pin_password)).setText("5678");
        assertEquals(ScrDashboardActivity.class, AppStarter.followStartedScreens(login).getClass());
    }
}

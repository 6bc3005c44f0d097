/*
 * Checks that a PIN past the expiry policy must be replaced. After enrolment with PIN 1234, the
 * stored start_date is set to an old date and a configuration adding a Password expiry policy is
 * pushed. The app must then start AuthenticationActivity. There, entering the old PIN and a
 * confirmed new one leads to ScrDashboardActivity.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.AuthenticationActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordExpiryTest {

    @Test
    public void aPinOlderThanTheExpiryPolicyMustBeReplaced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity home = EnrolmentTest.enrol("1234");
        // commit() writes synchronously, so the old start date is stored before the next
        // configuration push.
        app.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).edit().putString("start_date", "01/01/2020").commit();

        // The replacement repeats the original text and appends a Password expiry entry, so it
        // lands first in the posa array.
        AppStarter.configure("\"posa\": [", "\"posa\": [\n"
                + "{\"mpid\": 32, \"mpk\": \"Password expiry\", \"nid\": 20, \"pstatus\": 1, \"par\": \"30\", \"pgid\": 5},");
        ClientAppStandIn.pushConfiguration(app);
        // The renewal screen is started asynchronously after the push; peek leaves the queued
        // intent for followStartedScreens to use.
        AppStarter.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Activity renewal = AppStarter.followStartedScreens(home);
        assertEquals(AuthenticationActivity.class, renewal.getClass());
        ((EditText) renewal.findViewById(R.id.old_pin_password)).setText("1234");
        ((EditText) renewal.findViewById(R.id.pin_password)).setText("5678");
        ((EditText) renewal.findViewById(R.id.pin_confirm_password)).setText("5678");
        // The old PIN must match the enrolled 1234, and the new PIN is typed twice to pass
        // confirmation.
        renewal.findViewById(R.id.btn_launch).performClick();
        assertEquals(ScrDashboardActivity.class, AppStarter.followStartedScreens(renewal).getClass());
    }
}

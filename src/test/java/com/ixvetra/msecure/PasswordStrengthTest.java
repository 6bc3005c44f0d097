/*
 * Checks enrolment and login under a Medium password policy, set by rewriting the configuration's
 * Low value before the first push. An all-lowercase password is refused at enrolment with the
 * medium-strength error. One that adds an upper-case letter reaches ScrDashboardActivity. At the
 * next launch the refused password fails and only the accepted one logs in.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.AuthenticationActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordStrengthTest {

    @Test
    public void aMediumPolicyAsksForAPasswordWithUpperAndLowerCaseAndADigitAndLogsInWithIt() throws Exception {
        // Called before install and the first push, so the first configuration the app receives
        // already carries Medium.
        AppStarter.configure("\"par\": \"Low\"", "\"par\": \"Medium\"");
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity enrolment = AppStarter.launch();

        // secret1 has lower case and a digit but no upper case, so the Medium rule refuses it.
        enter(enrolment, "secret1");
        assertEquals(AuthenticationActivity.class, AppStarter.followStartedScreens(enrolment).getClass());
        // The medium error shows on the password input layout of the enrolment screen.
        assertEquals(app.getString(R.string.medium_char_strength_error),
                ((TextInputLayout) enrolment.findViewById(R.id.input_layout_password)).getError().toString());

        // Secret1 adds the upper-case letter and passes.
        enter(enrolment, "Secret1");
        assertEquals(ScrDashboardActivity.class, AppStarter.followStartedScreens(enrolment).getClass());

        Activity login = AppStarter.launch();
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        // Logging in with the refused password must fail, since only Secret1 was accepted at
        // enrolment.
        login.findViewById(R.id.btn_launch).performClick();
        assertEquals(AuthenticationActivity.class, AppStarter.followStartedScreens(login).getClass());
        ((EditText) login.findViewById(R.id.etPassword)).setText("Secret1");
        login.findViewById(R.id.btn_launch).performClick();
        assertEquals(ScrDashboardActivity.class, AppStarter.followStartedScreens(login).getClass());
    }

    /**
     * Types the same text into both password fields and taps the launch button, so only the
     * strength rule, not a mismatch, can refuse it.
     */
    private static void enter(Activity enrolment, String password) {
        ((EditText) enrolment.findViewById(R.id.etPasswordRegistration)).setText(password);
        ((EditText) enrolment.findViewById(R.id.etConfirm_password)).setText(password);
        enrolment.findViewById(R.id.btn_launch).performClick();
    }
}

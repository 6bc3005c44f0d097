/*
 * Checks that cancelling the Outlook sign-in finishes the mail activity at once and leaves
 * AUTHORIZATION_OUTLOOK_ACCOUNT and IS_ACCOUNT_SET false in the app's preferences.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.microsoft.graph.standin.GraphStandIn;
import com.microsoft.graph.standin.SignInStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class OutlookSignInCancelTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void cancellingTheSignInClosesTheMailAppWithoutAnAccount() throws Exception {
        graph.start();
        // install() returns the SignInStandIn, so the cancel flag is set on the installed instance
        // before the mail app asks for a sign-in.
        new SignInStandIn(graph).install().cancelNextSignIn = true;
        Activity mail = AppStarter.openOutlookMail("");
        // No wait is used: the activity must already be finishing when openOutlookMail returns.
        assertTrue(mail.isFinishing());
        assertFalse(AppUtils.readBooleanPreference(mail, "AUTHORIZATION_OUTLOOK_ACCOUNT"));
        assertFalse(AppUtils.readBooleanPreference(mail, "IS_ACCOUNT_SET"));
    }
}

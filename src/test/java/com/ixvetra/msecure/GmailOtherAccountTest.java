/*
 * Stores a user name in the Ixvetra preferences and then picks a Google account on the sign-in
 * screen. The picked account is expected not to match the stored name, so a logged-out dialog
 * appears. Confirming that dialog must finish the activity, clear isPreferenceSet and leave no
 * fragment tagged fragment.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.standin.GoogleStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class GmailOtherAccountTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void anotherAccountThanTheStoredOneIsLoggedOut() throws Exception {
        FragmentActivity mail = AppStarter.openGoogleSignIn(google);
        // commit writes the preference synchronously, so the name is stored before the account
        // pick runs.
        mail.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).edit().putString("USER_NAME", "kim@workspace.example").commit();
        AppStarter.pickGoogleAccount(mail);
        AlertDialog loggedOut = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have logged out of Workspace Email Account. Please configure your Business Email.",
                ((TextView) loggedOut.findViewById(android.R.id.message)).getText().toString());
        // Only the positive button carries out the logout; the finish wait and checks below depend
        // on this click.
        loggedOut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStarter.waitUntil(mail::isFinishing);
        assertFalse(AppUtils.readBooleanPreference(mail, "isPreferenceSet"));
        // A null lookup shows that no fragment is attached under the tag fragment.
        assertEquals(null, mail.getSupportFragmentManager().findFragmentByTag("fragment"));
    }
}

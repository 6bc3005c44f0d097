/*
 * Opens the third inbox mail, picks delete and confirms. It then waits for GoogleStandIn to drop
 * that message and checks that the mail screen is finishing.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailDeleteTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void aConfirmedDeleteRemovesTheMailOnTheServer() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        // The id is read before opening, and the same value serves as the key in google.messages.
        String id = inbox.getMailList().get(2).getConversationID();
        DisplayOutlookMailActivity mail = AppStarter.openMail(inbox, 2);
        shadowOf(mail).clickMenuItem(R.id.menuDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is asynchronous, so the test polls the server's map before asserting.
        AppStarter.waitUntil(() -> !google.messages.containsKey(id));
        assertFalse(google.messages.containsKey(id));
        assertTrue(mail.isFinishing());
    }
}

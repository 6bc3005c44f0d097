/*
 * Opens the second inbox mail and chooses reply-all from the menu dialog. The compose screen must
 * put the sender in To and the other recipient in Cc, leaving out the signed-in user. The sent
 * message must carry the RE: subject prefix.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity;
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailReplyAllTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void aReplyToAllGoesToTheSenderAndKeepsTheOthersInCopyButNotTheUser() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        DisplayOutlookMailActivity mail = AppStarter.openMail(inbox, 1);
        mail.findViewById(R.id.btnMenu).performClick();
        // The reply-all entry exists only in the dialog opened by the btnMenu click above.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_reply_all).performClick();
        SentMailActivity compose = (SentMailActivity) AppStarter.followStartedScreens(mail);
        assertEquals("lee@workspace.example", ((EditText) compose.findViewById(R.id.et_msg_to)).getText().toString());
        // Only megan is left in Cc, so the user's own address has been dropped from the copy list.
        assertEquals("megan@workspace.example", ((EditText) compose.findViewById(R.id.et_msg_cc)).getText().toString());
        JsonObject sent = GmailComposeTest.send(google, compose);
        // The subject is checked on the sent message, read through GmailComposeTest.header, not
        // only in the compose field.
        assertEquals("RE: Team meeting", GmailComposeTest.header(sent, "Subject"));
    }
}

/*
 * Replies to the first inbox mail with btnReply and checks the compose fields. It then sends the
 * reply and checks the sent message itself. Subject must carry the RE: prefix and To must be the
 * original sender's bare address, both on screen and in the sent headers.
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

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailReplyTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void aReplyCarriesThePrefixedSubjectAndGoesToTheSender() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        DisplayOutlookMailActivity mail = AppStarter.openMail(inbox, 0);
        mail.findViewById(R.id.btnReply).performClick();
        // The cast relies on btnReply having started SentMailActivity.
        SentMailActivity compose = (SentMailActivity) AppStarter.followStartedScreens(mail);
        assertEquals("RE: Quarterly report", ((EditText) compose.findViewById(R.id.et_msg_subject)).getText().toString());
        assertEquals("megan@workspace.example", ((EditText) compose.findViewById(R.id.et_msg_to)).getText().toString());
        // GmailComposeTest.send returns the sent mail as a JsonObject, and GmailComposeTest.header
        // reads named headers from it.
        JsonObject sent = GmailComposeTest.send(google, compose);
        assertEquals("RE: Quarterly report", GmailComposeTest.header(sent, "Subject"));
        assertEquals("megan@workspace.example", GmailComposeTest.header(sent, "To"));
    }
}

/*
 * Opens the first inbox mail and forwards it through the menu dialog. The compose screen must show
 * the FW: subject prefix and an empty To field. After a recipient is typed, the mail is sent
 * through GmailComposeTest.send, and the returned JSON must name that recipient and still contain
 * report.pdf.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class GmailForwardTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void aForwardHasNoRecipientsAndCarriesTheFile() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        DisplayOutlookMailActivity mail = AppStarter.openMail(inbox, 0);
        mail.findViewById(R.id.btnMenu).performClick();
        // The forward entry lives in the dialog that btnMenu opens, so this lookup only works
        // after that click.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_forward).performClick();
        // The cast relies on the forward click having started SentMailActivity.
        SentMailActivity compose = (SentMailActivity) AppStarter.followStartedScreens(mail);
        assertEquals("FW: Quarterly report", ((EditText) compose.findViewById(R.id.et_msg_subject)).getText().toString());
        // Unlike a reply, a forward starts with no recipient, so one is typed in before sending.
        assertEquals("", ((EditText) compose.findViewById(R.id.et_msg_to)).getText().toString());
        ((EditText) compose.findViewById(R.id.et_msg_to)).setText("lee@workspace.example");
        JsonObject sent = GmailComposeTest.send(google, compose);
        assertEquals("lee@workspace.example", GmailComposeTest.header(sent, "To"));
        // The attachment is checked by searching for its file name anywhere in the sent JSON, not
        // in a particular field.
        assertTrue(sent.toString().contains("report.pdf"));
    }
}

/*
 * Seeds a draft, opens it and edits it. The compose screen must show the saved subject, recipient
 * and body, with the body's HTML paragraph reduced to plain text. Sending must then remove the
 * draft from GoogleStandIn and store a mail with the same subject, labelled SENT.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class GmailDraftEditTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void aDraftOpensAsSavedAndIsSentInItsPlace() throws Exception {
        String draftId = google.addDraft("lee@workspace.example", "Offsite", "<p>Agenda to follow</p>");
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        DisplayOutlookMailActivity mail = AppStarter.openDraft(inbox);
        // The edit button starts the compose screen prefilled from the draft.
        mail.findViewById(R.id.btnEdit).performClick();
        SentMailActivity compose = (SentMailActivity) AppStarter.followStartedScreens(mail);
        assertEquals("Offsite", ((EditText) compose.findViewById(R.id.et_msg_subject)).getText().toString());
        assertEquals("lee@workspace.example", ((EditText) compose.findViewById(R.id.et_msg_to)).getText().toString());
        // The draft body was stored as a paragraph, yet the field holds only its text.
        assertEquals("Agenda to follow", ((EditText) compose.findViewById(R.id.et_msg_mail)).getText().toString());

        shadowOf(compose).clickMenuItem(R.id.sent_mail);
        // The draft's disappearance marks the send as done. The drafts map must then be empty, so
        // sending left no new draft behind.
        AppStarter.waitUntil(() -> !google.drafts.containsKey(draftId));
        assertTrue(google.drafts.isEmpty());
        // The newest message is the mail sent in place of the draft.
        JsonObject sent = GmailComposeTest.lastMessage(google);
        assertEquals("Offsite", GmailComposeTest.header(sent, "Subject"));
        assertTrue(google.hasLabel(sent.get("id").getAsString(), "SENT"));
    }
}

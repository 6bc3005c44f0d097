/*
 * Checks that a mail given a recipient and subject, then left with the back key, is saved as a
 * draft on the GoogleStandIn account and shows up under the DRAFT label. Each test class creates
 * its own GoogleStandIn, and the @After method stops it so nothing carries over between tests.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mail.compose.GmailFolderFragment;
import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailDraftTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void aMailLeftUnsentIsSavedAndListedUnderDrafts() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        SentMailActivity compose = AppStarter.compose(inbox);
        ((EditText) compose.findViewById(R.id.et_msg_to)).setText("lee@workspace.example");
        ((EditText) compose.findViewById(R.id.et_msg_subject)).setText("Plans");
        compose.onBackPressed();
        // The draft is polled for rather than checked right after onBackPressed because the save
        // may finish later. The size check then rules out a second copy being stored.
        AppStarter.waitUntil(() -> !google.drafts.isEmpty());
        assertEquals(1, google.drafts.size());

        // The label is opened by its id DRAFT, and its first mail must carry the subject typed
        // above.
        GmailFolderFragment drafts = AppStarter.openLabel(inbox, "DRAFT");
        assertEquals("Plans", drafts.getMails().get(0).getSubject());
    }
}

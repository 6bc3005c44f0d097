/*
 * Seeds one draft on GoogleStandIn, opens it from the inbox, and deletes it through the
 * confirmation prompt. It then waits until the server's drafts no longer hold its id.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertFalse;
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
public class GmailDraftDeleteTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void aDeletedDraftLeavesTheServersDrafts() throws Exception {
        // addDraft returns the draft's id on the server, used below to check removal.
        String draftId = google.addDraft("lee@workspace.example", "Offsite", "<p>Agenda to follow</p>");
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        // This draft is the only one seeded, so openDraft reaches it.
        DisplayOutlookMailActivity mail = AppStarter.openDraft(inbox);
        shadowOf(mail).clickMenuItem(R.id.menuDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal is asynchronous, so the test polls the drafts map before asserting.
        AppStarter.waitUntil(() -> !google.drafts.containsKey(draftId));
        assertFalse(google.drafts.containsKey(draftId));
    }
}

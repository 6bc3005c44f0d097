/*
 * Seeds ten more inbox mails on top of those the account already holds, which makes thirteen. The
 * inbox first shows a page of ten plus a null placeholder row. Clicking that last row loads the
 * next page, giving thirteen real entries.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.standin.GoogleStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailPagingTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void theInboxShowsTenMailsAndLoadsTheNextPageFromItsLastRow() throws Exception {
        for (int day = 1; day <= 10; day++) {
            google.addMessage("Lee Gu <lee@workspace.example>", GoogleStandIn.USER, "Note " + day, "<p>Day " + day + "</p>",
                    String.format("2026-12-15T%02d:00:00Z", day), "INBOX");
        }
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        AppStarter.waitUntil(() -> inbox.getMailList().size() == 11);
        // Index 10 is the null placeholder that follows a full page of ten mails.
        assertNull(inbox.getMailList().get(10));
        // The list is measured and laid out by hand with an 8000-pixel height so that row 10
        // exists as a child view to click.
        inbox.getRecyclerView().measure(0, 0);
        inbox.getRecyclerView().layout(0, 0, 720, 8000);
        inbox.getRecyclerView().getChildAt(10).findViewById(R.id.messageContainer).performClick();
        // This waits for 13 entries with the last one non-null. That is ten from the first page
        // plus three more, with the placeholder gone.
        AppStarter.waitUntil(() -> inbox.getMailList().size() == 13 && inbox.getMailList().get(12) != null);
        assertEquals("Lunch on Friday?", inbox.getMailList().get(12).getSubject());
    }
}

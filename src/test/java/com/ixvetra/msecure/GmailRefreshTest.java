/*
 * Adds a message once the inbox has loaded and calls the fragment's onRefresh directly, as
 * pull-to-refresh would. It then waits until that message heads the mail list.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import com.google.standin.GoogleStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailRefreshTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void pullToRefreshBringsTheMailsThatArrivedSince() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        google.addMessage("Lee Gu <lee@workspace.example>", GoogleStandIn.USER, "Just arrived", "<p>Hi</p>",
                "2026-12-15T07:00:00Z", "INBOX", "UNREAD");
        inbox.onRefresh();
        // The size and null guards keep the poll from reading an empty list or a placeholder row
        // while the reload is in progress.
        AppStarter.waitUntil(() -> inbox.getMailList().size() > 0 && inbox.getMailList().get(0) != null
                && "Just arrived".equals(inbox.getMailList().get(0).getSubject()));
        assertEquals("Just arrived", inbox.getMailList().get(0).getSubject());
    }
}

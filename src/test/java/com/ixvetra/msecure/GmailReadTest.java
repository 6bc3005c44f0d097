/*
 * Opens the second inbox mail and checks that its subject is shown. It then waits until the
 * GoogleStandIn account no longer gives that mail the UNREAD label.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailReadTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void readingAMailShowsItAndMarksItReadOnTheServer() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        // The id is taken from the list row before opening, so the label on the account can be
        // checked by it afterwards.
        String id = inbox.getMailList().get(1).getConversationID();
        DisplayOutlookMailActivity mail = AppStarter.openMail(inbox, 1);
        assertEquals("Team meeting", ((TextView) mail.findViewById(R.id.textSubject)).getText().toString());
        // The account is polled because marking the mail read happens after the screen shows.
        AppStarter.waitUntil(() -> !google.hasLabel(id, "UNREAD"));
        assertFalse(google.hasLabel(id, "UNREAD"));
    }
}

/*
 * Waits for the inbox drawer to list its labels, checks the INBOX label's unread count, and opens
 * the Projects label to read its first mail. The position helper finds a label in the fragment's
 * label list by its actual name.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.model.GMailLabel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mail.compose.GmailFolderFragment;
import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailLabelTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void theDrawerListsLabelsWithUnreadCountsAndOpensOne() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        // Once Projects appears, the label list has loaded. Before then the INBOX lookup below
        // could return -1 and get would throw.
        AppStarter.waitUntil(() -> position(inbox, "Projects") >= 0);
        GMailLabel label = inbox.getLabelList().get(position(inbox, "INBOX"));
        assertEquals(2, label.getTotalUnreadCount());

        GmailFolderFragment projects = AppStarter.openLabel(inbox, "Projects");
        assertEquals("Team meeting", projects.getMails().get(0).getSubject());
    }

    /**
     * This scans the list in order and returns the index of the first label whose actual name
     * equals actualName, or -1 if none matches.
     */
    static int position(MailLoginFragment inbox, String actualName) {
        for (int i = 0; i < inbox.getLabelList().size(); i++) {
            if (actualName.equals(inbox.getLabelList().get(i).getLabelActualName())) {
                return i;
            }
        }
        return -1;
    }
}

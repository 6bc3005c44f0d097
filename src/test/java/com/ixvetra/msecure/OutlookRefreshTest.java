/*
 * Checks paging and pull-to-refresh on the inbox. Fifty read newsletters are seeded. With the
 * inbox's other mails, they fill a first page of 50 plus a trailing null row that loads more.
 * Clicking that row brings the list to 53 mails. A refresh then follows the removal of one mail
 * from GraphStandIn and the addition of a newer one. It must drop the removed mail, put the new
 * one at the top and keep 53.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;
import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookRefreshTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void pullToRefreshBringsTheServersChangesAndLoadMoreTheNextPage() throws Exception {
        String inboxId = graph.folderId("inbox");
        // Fifty messages, day 10 to 59: day/2 gives the day of month (5 to 29, zero-padded below
        // 10) and odd days get hour 09, so day 11 yields day 05 at 09:00 and no two newsletters
        // share a timestamp.
        for (int day = 10; day < 60; day++) {
            graph.addMessage(inboxId, "Newsletter " + day, "News", "news@workspace.example", "<p>News</p>", true,
                    "2026-10-" + (day / 2 < 10 ? "0" : "") + (day / 2) + "T" + (day % 2 == 0 ? "08" : "09") + ":00:00Z");
        }
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph, "");
        // a page of 50 mails and the row that loads more
        AppStarter.waitUntil(() -> inbox.mailList.size() == 51);
        assertEquals(51, inbox.mailList.size());
        // The null entry at index 50 is the load-more row, which subjects() skips.
        assertNull(inbox.mailList.get(50));
        // Clicking position 50, the null row, asks for the next page.
        inbox.onItemClick(null, 50);
        // 53 is the fifty newsletters plus the three other inbox mails; the load-more row is gone
        // once everything is loaded.
        AppStarter.waitUntil(() -> inbox.mailList.size() == 53);
        assertEquals(53, subjects(inbox).size());

        // The wait below only ends if this is the mail titled Lunch on Friday?, so index 2 relies
        // on the other inbox mails sorting ahead of the newsletters.
        String lunch = inbox.mailList.get(2).getConversationID();
        graph.removeMessage(lunch);
        // The assertion below expects this mail first, so its timestamp has to be the latest in
        // the inbox.
        graph.addMessage(inboxId, "Just arrived", "Lee Gu", "lee@workspace.example", "<p>Hi</p>", false, "2026-12-15T07:00:00Z");
        inbox.onRefresh();
        AppStarter.waitUntil(() -> subjects(inbox).contains("Just arrived") && !subjects(inbox).contains("Lunch on Friday?"));
        assertEquals("Just arrived", inbox.mailList.get(0).getSubject());
        // One mail removed and one added, so the count stays at 53.
        assertEquals(53, subjects(inbox).size());
    }

    /**
     * Collects the subjects in mailList, skipping the null load-more row, so size and contains
     * checks see only real mails.
     */
    private static List<String> subjects(OutlookInboxFragment inbox) {
        List<String> subjects = new ArrayList<>();
        for (MailInformation mail : inbox.mailList) {
            if (mail != null) {
                subjects.add(mail.getSubject());
            }
        }
        return subjects;
    }
}

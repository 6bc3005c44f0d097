/*
 * Checks the folder drawer of the Outlook inbox. Once its adapter is set, the drawer must hold
 * four top-level folders, with Inbox first at two unread and Inbox/Receipts as Inbox's first
 * child. Opening that child starts a MailFolderActivity whose fragment lists the order mail.
 * Opening group 3 starts another one, titled Projects, that shows the empty-folder text.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.microsoft.graph.standin.GraphStandIn;
import com.ixvetra.mSecure.mailclient.view.activity.MailFolderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mail.compose.MailFolderFragment;
import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookFolderTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void theDrawerListsFoldersWithUnreadCountsAndOpensAChildFolder() throws Exception {
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph, "");
        // The drawer lists are read only once the adapter exists, since the folders load
        // asynchronously.
        AppStarter.waitUntil(() -> inbox.expandableAdapter != null);
        ExpandableListView drawer = inbox.expandableListView;
        assertEquals(4, inbox.headerList.size());
        assertEquals("Inbox", inbox.headerList.get(0).getFolderName());
        assertEquals(2, inbox.headerList.get(0).getUnreadCount());
        // childMap is keyed by the parent folder's name, while the child's own name carries the
        // full parent path.
        assertEquals("Inbox/Receipts", inbox.childMap.get("Inbox").get(0).getFolderName());

        // Group 0, child 0 is Inbox/Receipts, the child checked just above.
        inbox.onChildClick(drawer, null, 0, 0, 0);
        MailFolderActivity folder = (MailFolderActivity) AppStarter.followStartedScreens(inbox.getActivity());
        MailFolderFragment fragment = (MailFolderFragment) folder.getSupportFragmentManager().findFragmentByTag("fragment");
        // The folder's mails load after the screen opens, so the test waits for the first one.
        AppStarter.waitUntil(() -> !fragment.mails.isEmpty());
        assertEquals("Your order", fragment.mails.get(0).getSubject());

        // an empty folder says so
        inbox.onGroupClick(drawer, null, 3, 0);
        MailFolderActivity projects = (MailFolderActivity) AppStarter.followStartedScreens(inbox.getActivity());
        MailFolderFragment empty = (MailFolderFragment) projects.getSupportFragmentManager().findFragmentByTag("fragment");
        // The empty text becoming visible, rather than the mail list, marks that loading finished
        // with no mails.
        AppStarter.waitUntil(() -> empty.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("Projects", projects.getSupportActionBar().getTitle().toString());
        assertEquals("No mails found", empty.emptyText.getText().toString());
    }
}

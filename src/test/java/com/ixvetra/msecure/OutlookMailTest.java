/*
 * Checks the first screen after sign-in. The inbox shows GraphStandIn.USER as the profile name,
 * and its window carries FLAG_SECURE. One unique work named AuthenticationWorker is queued, and
 * the user's photo replaces the letter icon. The three inbox mails are listed, with unread
 * subjects in bold and read ones in normal weight.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookMailTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void signInLandsInTheInboxWithTheMailboxMailsUnreadInBold() throws Exception {
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph, "");
        assertEquals(GraphStandIn.USER, inbox.profileNameText.getText().toString());
        // without policy 29 the mail screens can't be captured
        assertTrue((inbox.getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // get() blocks on WorkManager's future; exactly one WorkInfo means the unique work was
        // enqueued once and not duplicated.
        assertEquals(1, WorkManager.getInstance(inbox.getActivity()).getWorkInfosForUniqueWork("AuthenticationWorker").get().size());
        // the user's photo takes the place of the first letter
        AppStarter.waitUntil(() -> inbox.iconText.getVisibility() == View.GONE);
        assertEquals(View.GONE, inbox.iconText.getVisibility());
        assertEquals(3, inbox.mailList.size());
        // Measuring and laying out at 720×1280 makes the RecyclerView create the row views that
        // getChildAt reads.
        inbox.recyclerView.measure(0, 0);
        inbox.recyclerView.layout(0, 0, 720, 1280);
        TextView subject = inbox.recyclerView.getChildAt(0).findViewById(R.id.txt_primary);
        assertEquals("Quarterly report", subject.getText().toString());
        // Row 0 holds an unread mail, so its subject must be bold.
        assertEquals(Typeface.BOLD, subject.getTypeface().getStyle());
        TextView read = inbox.recyclerView.getChildAt(2).findViewById(R.id.txt_primary);
        assertEquals("Lunch on Friday?", read.getText().toString());
        // A TextView may have no Typeface set at all, which is counted as normal weight here.
        assertEquals(Typeface.NORMAL, read.getTypeface() == null ? Typeface.NORMAL : read.getTypeface().getStyle());
    }
}

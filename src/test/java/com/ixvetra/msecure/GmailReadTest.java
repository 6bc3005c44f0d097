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
        String id = inbox.getMailList().get(1).getConversationID();
        inbox.getRecyclerView().measure(0, 0);
        inbox.getRecyclerView().layout(0, 0, 720, 1280);
        inbox.getRecyclerView().getChildAt(1).findViewById(R.id.message_container).performClick();
        DisplayOutlookMailActivity mail = (DisplayOutlookMailActivity) AppStarter.followStartedScreens(inbox.getActivity());
        assertEquals("Team meeting", ((TextView) mail.findViewById(R.id.textSubject)).getText().toString());
        AppStarter.waitUntil(() -> !google.hasLabel(id, "UNREAD"));
        assertFalse(google.hasLabel(id, "UNREAD"));
    }
}

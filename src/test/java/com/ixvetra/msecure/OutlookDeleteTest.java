/*
 * Deletes the third inbox mail from its display screen and checks the effects. Confirming the
 * AlertDialog must finish DisplayOutlookMailActivity with result code 200. It must also remove the
 * message from GraphStandIn's messages map and shrink the inbox list from three mails to two.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity;
import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookDeleteTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void aConfirmedDeleteRemovesTheMailOnTheServerAndClosesIt() throws Exception {
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph, "");
        // The conversation id is read before opening the mail because it is the key the message
        // has in graph.messages.
        String id = inbox.mailList.get(2).getConversationID();
        DisplayOutlookMailActivity mail = AppStarter.openMail(inbox, 2);
        shadowOf(mail).clickMenuItem(R.id.menuDelete);
        // The delete menu item opens a confirmation dialog; the delete itself is triggered from
        // its positive button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting completes asynchronously, so the test waits for the screen to finish before
        // checking the graph.
        AppStarter.waitUntil(mail::isFinishing);
        assertFalse(graph.messages.containsKey(id));
        assertEquals(200, shadowOf(mail).getResultCode());
        // The inbox list updates after the mail screen closes, so it needs its own wait.
        AppStarter.waitUntil(() -> inbox.mailList.size() == 2);
        assertEquals(2, inbox.mailList.size());
    }
}

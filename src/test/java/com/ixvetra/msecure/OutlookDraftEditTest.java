/*
 * Follows a draft from the drafts folder through to sending. A read message seeded in drafts is
 * reached through the drawer's group 2 and opened from MailFolderFragment into SentMailActivity
 * with its subject filled in. It is then given a new subject and sent. Because Robolectric's
 * WebView runs no script, the test answers the page's script with the HTML it loaded. The send
 * must remove the draft from graph.messages and leave a message in sentitems with the new subject
 * and the draft's body text.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixvetra.mSecure.mailclient.view.activity.MailFolderActivity;
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;
import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mail.compose.ComposeMailFragment;
import app.mail.compose.MailFolderFragment;
import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookDraftEditTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void aDraftOpenedFromDraftsIsEditedAndSent() throws Exception {
        // Placed in the drafts folder and marked read; the returned JsonObject's id is used after
        // sending to check the draft is gone.
        JsonObject draft = graph.addMessage(graph.folderId("drafts"), "Plans", "Adele Vance", GraphStandIn.USER,
                "<p>First thoughts</p>", true, "2026-12-14T10:00:00Z");
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph, "");
        // The drawer's groups can only be clicked once its adapter exists, which happens after the
        // folders load.
        AppStarter.waitUntil(() -> inbox.expandableAdapter != null);
        // Group position 2 has to open the drafts folder, since the cast to MailFolderActivity and
        // the draft lookup below depend on it.
        inbox.onGroupClick(inbox.expandableListView, null, 2, 0);
        MailFolderActivity drafts = (MailFolderActivity) AppStarter.followStartedScreens(inbox.getActivity());
        // Both MailFolderActivity and SentMailActivity host their fragment under the tag fragment.
        MailFolderFragment folder = (MailFolderFragment) drafts.getSupportFragmentManager().findFragmentByTag("fragment");
        // Folder mails load asynchronously; item 0 is clicked only once the folder lists at least
        // one mail.
        AppStarter.waitUntil(() -> !folder.mails.isEmpty());
        folder.onItemClick(null, 0);
        SentMailActivity compose = (SentMailActivity) AppStarter.followStartedScreens(drafts);
        ComposeMailFragment fragment = (ComposeMailFragment) compose.getSupportFragmentManager().findFragmentByTag("fragment");
        assertEquals("Plans", fragment.subjectEditText.getText().toString());
        // The formatted body is filled in after the subject, so the test waits for it before
        // editing and sending.
        AppStarter.waitUntil(() -> fragment.bodyContentToBeSendFormatted != null);
        fragment.subjectEditText.setText("Plans for January");

        shadowOf(compose).clickMenuItem(R.id.sent_mail);
        String text = shadowOf(fragment.wvSentMessage).getLastLoadDataWithBaseURL().data;
        // evaluateJavascript hands its callback a JSON-encoded value, so the loaded HTML is
        // wrapped in a JsonPrimitive and serialised before being passed back.
        shadowOf(fragment.wvSentMessage).getLastEvaluatedJavascriptCallback().onReceiveValue(new JsonPrimitive(text).toString());
        AppStarter.waitUntil(compose::isFinishing);
        assertFalse(graph.messages.containsKey(draft.get("id").getAsString()));
        // Every stored message is scanned because the sent copy is found by folder, subject and
        // body rather than by id; any single match sets the flag.
        boolean sent = false;
        for (JsonObject message : graph.messages.values()) {
            sent |= message.get("parentFolderId").getAsString().equals(graph.folderId("sentitems"))
                    && message.get("subject").getAsString().equals("Plans for January")
                    && message.getAsJsonObject("body").get("content").getAsString().contains("First thoughts");
        }
        assertEquals(true, sent);
    }
}

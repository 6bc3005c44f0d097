/*
 * Checks that leaving a new mail with back press saves it as a draft and that the inbox can
 * discard it. After a recipient and subject are typed, the compose screen must finish and
 * GraphStandIn must hold a drafts message with that subject. The compose result is then delivered
 * to the inbox activity by hand, since Robolectric does not return activity results on its own.
 * Clicking the snackbar action must then delete the draft from graph.messages.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;
import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mail.compose.ComposeMailFragment;
import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookDraftTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void aDraftSavedOnLeavingIsDiscardedFromTheSnackbar() throws Exception {
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph, "");
        // AppStarter.compose yields the SentMailActivity opened from this inbox; its fragment is
        // looked up by the tag fragment.
        SentMailActivity compose = AppStarter.compose(inbox);
        ComposeMailFragment fragment = (ComposeMailFragment) compose.getSupportFragmentManager().findFragmentByTag("fragment");
        fragment.toAddressEditText.setText("lee@workspace.example");
        fragment.subjectEditText.setText("Plans");

        // Back press is the only action taken, so any draft found afterwards was saved on leaving.
        compose.onBackPressed();
        AppStarter.waitUntil(compose::isFinishing);
        // Stays null unless a message in the drafts folder is found; the subject check runs for
        // each drafts message.
        String draft = null;
        for (JsonObject message : graph.messages.values()) {
            if (message.get("parentFolderId").getAsString().equals(graph.folderId("drafts"))) {
                draft = message.get("id").getAsString();
                assertEquals("Plans", message.get("subject").getAsString());
            }
        }
        assertTrue(draft != null);
        // the inbox gets the draft back and offers to discard it
        shadowOf(inbox.getActivity()).receiveResult(compose.getIntent(), shadowOf(compose).getResultCode(),
                shadowOf(compose).getResultIntent());
        // The snackbar appears only after the result is handled, so the test polls for its action
        // view before clicking it.
        AppStarter.waitUntil(() -> inbox.getActivity().findViewById(R.id.snackbar_action) != null);
        inbox.getActivity().findViewById(R.id.snackbar_action).performClick();
        // A copy in an effectively final variable, because the lambda below cannot capture draft,
        // which is reassigned inside the loop.
        String discarded = draft;
        AppStarter.waitUntil(() -> !graph.messages.containsKey(discarded));
        assertFalse(graph.messages.containsKey(draft));
    }
}

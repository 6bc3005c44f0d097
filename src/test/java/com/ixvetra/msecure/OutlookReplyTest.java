/*
 * Checks reply and forward from an open mail. Reply on the first inbox mail must start
 * SentMailActivity with a RE: subject and the sender as recipient. Once the server draft and
 * formatted body are ready, the test types text and sends, feeding the page's HTML back as the
 * script result. GraphStandIn must then hold a message in sentitems with that subject and the
 * sender as first recipient. Its body must contain both the typed text and the quoted original.
 * Forward, picked from the dialog the menu button opens, must start compose with FW: and no
 * recipient.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity;
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;
import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.mail.compose.ComposeMailFragment;
import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookReplyTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void aReplyCarriesThePrefixedSubjectAndGoesToTheSender() throws Exception {
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph, "");
        DisplayOutlookMailActivity mail = AppStarter.openMail(inbox, 0);
        mail.findViewById(R.id.btnReply).performClick();
        SentMailActivity compose = (SentMailActivity) AppStarter.followStartedScreens(mail);
        ComposeMailFragment fragment = (ComposeMailFragment) compose.getSupportFragmentManager().findFragmentByTag("fragment");
        assertEquals("RE: Quarterly report", fragment.subjectEditText.getText().toString());
        assertEquals("megan@workspace.example", fragment.toAddressEditText.getText().toString());
        // the reply's draft comes from the server with the original quoted
        AppStarter.waitUntil(() -> fragment.draftMessageId != null && fragment.bodyContentToBeSendFormatted != null);
        // Only the new text is typed; the phrase from the original that the body check expects has
        // to come from the server draft.
        fragment.bodyEditText.setText("Thanks!");

        shadowOf(compose).clickMenuItem(R.id.sent_mail);
        // the page's own script engine answers the quoted text; Robolectric's WebView has none
        String quoted = shadowOf(fragment.wvSentMessage).getLastLoadDataWithBaseURL().data;
        // evaluateJavascript results arrive JSON-encoded, so the loaded HTML is serialised as a
        // JSON string before being handed to the callback.
        shadowOf(fragment.wvSentMessage).getLastEvaluatedJavascriptCallback().onReceiveValue(new JsonPrimitive(quoted).toString());
        AppStarter.waitUntil(compose::isFinishing);
        // The sent copy is picked by folder and subject; if several messages match, the last one
        // iterated is kept.
        JsonObject sent = null;
        for (JsonObject message : graph.messages.values()) {
            if (message.get("parentFolderId").getAsString().equals(graph.folderId("sentitems"))
                    && message.get("subject").getAsString().equals("RE: Quarterly report")) {
                sent = message;
            }
        }
        // Follows Microsoft Graph's message JSON, where toRecipients is an array of objects each
        // holding emailAddress.address.
        assertEquals("megan@workspace.example", sent.getAsJsonArray("toRecipients").get(0).getAsJsonObject()
                .getAsJsonObject("emailAddress").get("address").getAsString());
        String body = sent.getAsJsonObject("body").get("content").getAsString();
        // Both the typed reply and a phrase of the original must appear in the sent body, which
        // shows the quote survived sending.
        assertEquals(true, body.contains("Thanks!") && body.contains("the report is attached"));

        // forward, from the menu's sheet, leaves the recipients to the user
        mail.findViewById(R.id.btnMenu).performClick();
        // The menu button opens a dialog; its ll_forward view starts the forward.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_forward).performClick();
        SentMailActivity forward = (SentMailActivity) AppStarter.followStartedScreens(mail);
        ComposeMailFragment forwarding = (ComposeMailFragment) forward.getSupportFragmentManager().findFragmentByTag("fragment");
        assertEquals("FW: Quarterly report", forwarding.subjectEditText.getText().toString());
        // Unlike reply, forward fills in no address and leaves the field empty.
        assertEquals("", forwarding.toAddressEditText.getText().toString());
    }
}

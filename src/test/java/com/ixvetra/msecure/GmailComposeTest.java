/*
 * Writes a mail on the compose screen against GoogleStandIn. An address with a doubled at sign is
 * refused with a toast and nothing reaches the server. A valid address then sends the mail, which
 * is read back from the server's messages as Gmail API JSON. The test checks its subject,
 * recipient, SENT label and line breaks turned into <br>. lastMessage and header are also used by
 * other mail tests.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailComposeTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void aNewMailIsHeldByTheServerAsSentAndAnAddressThatIsNoneIsRefused() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        SentMailActivity compose = AppStarter.compose(inbox);
        ((EditText) compose.findViewById(R.id.et_msg_subject)).setText("Budget");
        ((EditText) compose.findViewById(R.id.et_msg_mail)).setText("The numbers are ready.\nSee you at ten.");
        // The count is taken first so the later checks compare against it, not against an absolute
        // number.
        int mails = google.messages.size();
        ((EditText) compose.findViewById(R.id.et_msg_to)).setText("noor@@studio.example");
        shadowOf(compose).clickMenuItem(R.id.sent_mail);
        // Idling runs the send handler, so the toast exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(compose.getString(R.string.valid_email_id), ShadowToast.getTextOfLatestToast());
        // The screen stays open and the count is unchanged, so validation stopped the mail before
        // any request.
        assertFalse(compose.isFinishing());
        assertEquals(mails, google.messages.size());

        ((EditText) compose.findViewById(R.id.et_msg_to)).setText("megan@workspace.example");
        shadowOf(compose).clickMenuItem(R.id.sent_mail);
        // Sending is asynchronous, so the test waits for the screen to finish before checking the
        // server.
        AppStarter.waitUntil(compose::isFinishing);
        assertTrue(compose.isFinishing());
        assertEquals(mails + 1, google.messages.size());
        JsonObject sent = lastMessage(google);
        assertEquals("Budget", header(sent, "Subject"));
        assertEquals("megan@workspace.example", header(sent, "To"));
        assertTrue(google.hasLabel(sent.get("id").getAsString(), "SENT"));
        // the written lines stay lines in the mail's HTML
        String html = new String(java.util.Base64.getUrlDecoder().decode(sent.getAsJsonObject("payload").getAsJsonArray("parts")
                .get(0).getAsJsonObject().getAsJsonObject("body").get("data").getAsString()), java.nio.charset.StandardCharsets.UTF_8);
        // startsWith allows whatever the app adds after the typed text. The two lines must be
        // joined by <br>, not left with a newline.
        assertTrue(html.startsWith("The numbers are ready.<br>See you at ten."));
    }

    /** Sends the mail being written and returns it as the Gmail stand-in took it. */
    static JsonObject send(GoogleStandIn google, android.app.Activity compose) throws InterruptedException {
        // The count is taken before the click, so the wait ends on the first message added after
        // it.
        int mails = google.messages.size();
        shadowOf(compose).clickMenuItem(R.id.sent_mail);
        AppStarter.waitUntil(() -> google.messages.size() > mails);
        return lastMessage(google);
    }

    /** The mail the server took last. */
    static JsonObject lastMessage(GoogleStandIn google) {
        // Walks to the end and keeps the final value, so the result follows the map's iteration
        // order. With no messages it is null.
        JsonObject last = null;
        for (JsonObject message : google.messages.values()) {
            last = message;
        }
        return last;
    }

    static String header(JsonObject message, String wanted) {
        // Returns the value of the first header whose name matches exactly, case included, or null
        // when none matches.
        for (JsonElement header : message.getAsJsonObject("payload").getAsJsonArray("headers")) {
            if (header.getAsJsonObject().get("name").getAsString().equals(wanted)) {
                return header.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }
}

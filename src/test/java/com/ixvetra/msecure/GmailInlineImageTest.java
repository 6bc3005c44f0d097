/*
 * Builds an HTML mail whose img tag points at cid:logo1 and attaches a PNG to it. The attachment's
 * headers are then rewritten to make it inline with Content-ID <logo1>, and the mail is opened.
 * The test passes once the WebView has been loaded with HTML in which that img source is a base64
 * data URI, so the part was downloaded and put in place by its content id.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailInlineImageTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void anImageThatTheBodyNamesByContentIdIsShownOnceDownloaded() throws Exception {
        JsonObject mail = google.addMessage("Megan Bowen <megan@workspace.example>", GoogleStandIn.USER, "New logo",
                "<p>Our logo:</p><img src=\"cid:logo1\" alt=\"logo\">", "2026-12-15T09:00:00Z", "INBOX");
        google.addAttachment(mail, "logo.png", "image/png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The attachment added last is the final entry of the payload parts, so its headers are
        // taken from index parts.size() - 1.
        JsonArray parts = mail.getAsJsonObject("payload").getAsJsonArray("parts");
        JsonArray headers = parts.get(parts.size() - 1).getAsJsonObject().getAsJsonArray("headers");
        // The header at index 1 is overwritten to make the disposition inline, which relies on
        // addAttachment putting that header second.
        headers.get(1).getAsJsonObject().addProperty("value", "inline; filename=\"logo.png\"");
        JsonObject contentId = new JsonObject();
        contentId.addProperty("name", "Content-ID");
        contentId.addProperty("value", "<logo1>");
        // The angle-bracketed Content-ID matches the cid:logo1 reference in the body, which is
        // what ties the part to the img tag.
        headers.add(contentId);

        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        DisplayOutlookMailActivity shown = AppStarter.openMail(inbox, 0);
        WebView body = shown.findViewById(R.id.webView);
        // This polls the last loadDataWithBaseURL call because the body may be loaded before the
        // image is fetched and inlined.
        AppStarter.waitUntil(() -> shadowOf(body).getLastLoadDataWithBaseURL().data.contains("data:image/jpeg;base64,iVBORw"));
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<img src=\"data:image/jpeg;base64,iVBORw"));
    }
}

/*
 * Opens the second inbox mail and checks that its subject and meeting location are shown and that
 * it is marked read in GraphStandIn. The test then drives the mail's WebViewClient directly. An
 * https link must start an Intent resolving to BrowserActivity, with the URL in urlLink. A mailto
 * link must start SentMailActivity, with the address in the to extra.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity;
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;
import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mail.compose.MailDisplayFragment2;
import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookReadTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void readingAMailShowsItAndMarksItReadOnTheServer() throws Exception {
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph, "");
        DisplayOutlookMailActivity mail = AppStarter.openMail(inbox, 1);
        assertEquals("Team meeting", ((TextView) mail.findViewById(R.id.textSubject)).getText().toString());
        // The wait re-reads this same JsonObject, so it relies on the graph updating the stored
        // message in place when the app marks it read.
        JsonObject meeting = graph.messages.get(inbox.mailList.get(1).getConversationID());
        AppStarter.waitUntil(() -> meeting.get("isRead").getAsBoolean());
        assertTrue(meeting.get("isRead").getAsBoolean());
        TextView location = mail.findViewById(R.id.tv__meeting_location);
        // The location text is filled after the screen opens, so the test waits until it has any
        // content.
        AppStarter.waitUntil(() -> location.getText().length() > 0);
        assertEquals("Room 4", location.getText().toString());

        // a link in the mail opens in the secure browser, a mail address in a new mail
        MailDisplayFragment2 shown = (MailDisplayFragment2) mail.getSupportFragmentManager().findFragmentByTag("fragment");
        // Robolectric's WebView renders nothing that can be tapped, so link handling is exercised
        // by calling shouldOverrideUrlLoading by hand.
        WebViewClient links = shadowOf(shown.getWebView()).getWebViewClient();
        links.shouldOverrideUrlLoading(shown.getWebView(), "https://example.org/report");
        // getNextStartedActivity removes the intent it returns, so the later call sees the one
        // started for the mailto link.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The browser intent is checked through resolveActivity, so it may be implicit, while the
        // compose intent is checked by its explicit component.
        assertEquals(BrowserActivity.class.getName(),
                browser.resolveActivity(mail.getPackageManager()).getClassName());
        assertEquals("https://example.org/report", browser.getStringExtra("urlLink"));
        links.shouldOverrideUrlLoading(shown.getWebView(), "mailto:megan@workspace.example");
        Intent compose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SentMailActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("megan@workspace.example", compose.getStringExtra("to"));
    }
}

/*
 * Opens the inbox with policy 24, which allows only .txt attachments, and policy 25, which allows
 * only workspace.example recipients. It then checks each rule's toast in turn: a recipient outside
 * that domain, a .txt file over the size limit, a .pdf, and the same .txt added twice. Files are
 * added through addAttachment directly with a file Uri, and only the one allowed .txt remains.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;
import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.mail.compose.ComposeMailFragment;
import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookComposeRulesTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void theAdministratorsDomainsAndTheAttachmentRulesAreKept() throws Exception {
        // policy 24: only .txt files may be attached; policy 25: only workspace.example may be written to
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph,
                "{\"mpid\": 24, \"mpk\": \"Extensions\", \"nid\": 24, \"pstatus\": 1, \"par\": \"txt\", \"pgid\": 4},"
                        + "{\"mpid\": 25, \"mpk\": \"Domains\", \"nid\": 25, \"pstatus\": 1, \"par\": \"workspace.example\", \"pgid\": 4},");
        Application app = RuntimeEnvironment.getApplication();
        int mails = graph.messages.size();
        SentMailActivity compose = AppStarter.compose(inbox);
        ComposeMailFragment fragment = (ComposeMailFragment) compose.getSupportFragmentManager().findFragmentByTag("fragment");
        fragment.toAddressEditText.setText("someone@elsewhere.example");
        fragment.subjectEditText.setText("Offer");
        shadowOf(compose).clickMenuItem(R.id.sent_mail);
        // The recipient outside the allowed domain is refused with a toast, and the server's
        // message count stays the same.
        assertToast(app.getString(R.string.email_ID_not_allowed));
        assertEquals(mails, graph.messages.size());

        File vault = app.getDir("mVault", Context.MODE_PRIVATE);
        File large = new File(vault, "large.txt");
        // Being a .txt, this file passes the extension rule, so only the size check can refuse its
        // 3,072,001 bytes.
        Files.write(large.toPath(), new byte[3_072_001]);
        fragment.addAttachment(Uri.fromFile(large), 2);
        assertToast(app.getString(R.string.less_than_4_MB));
        File pdf = new File(vault, "notes.pdf");
        Files.write(pdf.toPath(), new byte[]{1});
        // A one-byte .pdf is small enough, so the extension rule alone refuses it.
        fragment.addAttachment(Uri.fromFile(pdf), 2);
        assertToast(app.getString(R.string.not_allowed_by_admin));
        File text = new File(vault, "notes.txt");
        Files.write(text.toPath(), new byte[]{1});
        fragment.addAttachment(Uri.fromFile(text), 2);
        // The same Uri is added twice; the first is accepted and the second is refused as a
        // duplicate, leaving one attachment.
        fragment.addAttachment(Uri.fromFile(text), 2);
        assertToast(app.getString(R.string.duplicate_not_allow));
        assertEquals(1, fragment.attachments.size());
    }

    /**
     * Toasts can appear after background work, so this polls for the expected text and then
     * asserts it, so that a mismatch fails showing both texts.
     */
    private static void assertToast(String text) throws InterruptedException {
        AppStarter.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Opens the first mail in the inbox under an attachment-size policy of 1 MB. It checks that
 * clicking the second attachment row shows the limit_exceeds toast and writes no scan.bin, while
 * clicking the first saves report.pdf into mVault byte for byte as the server sent it. The
 * recycler view is measured and laid out by hand so that its attachment rows exist as children to
 * click. The graph server is stopped after each test.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.google.gson.JsonObject;
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity;
import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import app.mail.compose.MailDisplayFragment2;
import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookAttachmentTest {
    /**
     * The server holds the mails and attachments the app fetches; its attachments map is read back
     * to compare the saved bytes.
     */
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void anAttachmentOverThePolicySizeIsRefusedAndOneUnderItIsSaved() throws Exception {
        // policy 26: attachments of at most 1 MB may be downloaded
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph,
                "{\"mpid\": 26, \"mpk\": \"Attachment size\", \"nid\": 26, \"pstatus\": 1, \"par\": \"1\", \"pgid\": 4},");
        // Write permission for external storage is granted before the mail opens, so saving is not
        // held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DisplayOutlookMailActivity mail = AppStarter.openMail(inbox, 0);
        MailDisplayFragment2 shown = (MailDisplayFragment2) mail.getSupportFragmentManager().findFragmentByTag("fragment");
        AppStarter.waitUntil(() -> shown.getAttachmentAdapter() != null);
        // Without this layout pass the RecyclerView creates no child views, and getChildAt would
        // return null.
        shown.getRvAttachment().measure(0, 0);
        shown.getRvAttachment().layout(0, 0, 720, 200);
        File directory = new File(RuntimeEnvironment.getApplication().getDir("mVault", Context.MODE_PRIVATE).getPath());

        shown.getRvAttachment().getChildAt(1).findViewById(R.id.rl_item_attachment).performClick();
        String refused = RuntimeEnvironment.getApplication().getString(R.string.limit_exceeds);
        // The refusal toast may appear only after background work, so the test polls for it before
        // asserting.
        AppStarter.waitUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(new File(directory, "scan.bin").exists());

        shown.getRvAttachment().getChildAt(0).findViewById(R.id.rl_item_attachment).performClick();
        File saved = new File(directory, "report.pdf");
        // The file is polled until it reaches its full 2048 bytes, because the save finishes after
        // the click returns.
        AppStarter.waitUntil(() -> saved.length() == 2048);
        // the server's bytes, whose standard Base64 holds '+' and '/'
        JsonObject sent = graph.attachments.values().stream().flatMap(List::stream)
                .filter(attachment -> attachment.get("name").getAsString().equals("report.pdf")).findFirst().get();
        // The saved bytes must equal the decoded server content, so decoding with another Base64
        // alphabet would fail here.
        assertArrayEquals(Base64.getDecoder().decode(sent.get("contentBytes").getAsString()), Files.readAllBytes(saved.toPath()));
    }
}

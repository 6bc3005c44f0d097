/*
 * Writes a three-byte report.txt into mVault, attaches it to a new mail through the file picker
 * dialog and sends the mail. It then checks that the server holds a message in the sentitems
 * folder with the right recipient, body and attachment. Policy 23 is configured so that
 * attachments can be added at all, and storage permissions are granted before the picker opens.
 * The send waits on the WebView's JavaScript callback, which the test answers by hand, and the
 * compose screen then finishes.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.github.angads25.filepicker.model.FileListItem;
import com.google.gson.JsonObject;
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;
import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.mail.compose.ComposeMailFragment;
import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookComposeTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void aNewMailWithAVaultFileEndsInSentItems() throws Exception {
        // policy 23: attachments may be added
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph,
                "{\"mpid\": 23, \"mpk\": \"Attachments\", \"nid\": 23, \"pstatus\": 1, \"par\": \"\", \"pgid\": 4},");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File report = new File(app.getDir("mVault", Context.MODE_PRIVATE), "report.txt");
        // Three bytes, so the attachment's size on the server can be checked against 3.
        Files.write(report.toPath(), new byte[]{1, 2, 3});

        SentMailActivity compose = AppStarter.compose(inbox);
        ComposeMailFragment fragment = (ComposeMailFragment) compose.getSupportFragmentManager().findFragmentByTag("fragment");
        fragment.toAddressEditText.setText("megan@workspace.example");
        fragment.subjectEditText.setText("Budget");
        fragment.bodyEditText.setText("The numbers are attached.");

        // The add-attachment menu opens a chooser dialog, and its choose-files row opens the file
        // picker as the newest dialog.
        shadowOf(compose).clickMenuItem(R.id.add_attachment);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_choose_files).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView files = picker.findViewById(com.github.angads25.filepicker.R.id.fileList);
        // Every row of the picker is checked, and only the one named report.txt is clicked, which
        // marks it as selected.
        for (int row = 0; row < files.getAdapter().getCount(); row++) {
            if (((FileListItem) files.getAdapter().getItem(row)).getFilename().equals("report.txt")) {
                files.performItemClick(files.getAdapter().getView(row, null, files), row, row);
            }
        }
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        // The attachment id is not set straight away, so the test waits until the first attachment
        // has one before sending.
        AppStarter.waitUntil(() -> !fragment.attachments.isEmpty() && fragment.attachments.get(0).getAttachmentId() != null);

        shadowOf(compose).clickMenuItem(R.id.sent_mail);
        // the page's own script engine answers the draft's text; Robolectric's WebView has none
        shadowOf(fragment.wvSentMessage).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<html><body></body></html>\"");
        // Finishing the compose screen is the sign that the send has completed.
        AppStarter.waitUntil(compose::isFinishing);
        JsonObject sent = null;
        // The loop keeps the last message in sent items with the subject Budget; if none matches,
        // sent stays null and the assertions below fail with a NullPointerException.
        for (JsonObject message : graph.messages.values()) {
            if (message.get("parentFolderId").getAsString().equals(graph.folderId("sentitems"))
                    && message.get("subject").getAsString().equals("Budget")) {
                sent = message;
            }
        }
        assertTrue(compose.isFinishing());
        assertEquals("megan@workspace.example", sent.getAsJsonArray("toRecipients").get(0).getAsJsonObject()
                .getAsJsonObject("emailAddress").get("address").getAsString());
        assertTrue(sent.getAsJsonObject("body").get("content").getAsString().contains("The numbers are attached."));
        // The server keys attachments by message id, so the sent message's id finds the uploaded
        // file.
        JsonObject attachment = graph.attachments.get(sent.get("id").getAsString()).get(0);
        assertEquals("report.txt", attachment.get("name").getAsString());
        assertEquals(3, attachment.get("size").getAsInt());
    }
}

/*
 * Opens the first Gmail message served by GoogleStandIn, taps its first attachment and waits until
 * report.pdf appears in the vault with 2048 bytes. The @After hook stops GoogleStandIn after each
 * test.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.mail.compose.MailDisplayFragment;
import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailAttachmentTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void anAttachmentIsDownloadedIntoTheVault() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        // Write permission is granted before the mail opens, so no permission request blocks the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DisplayOutlookMailActivity mail = AppStarter.openMail(inbox, 0);
        MailDisplayFragment shown = (MailDisplayFragment) mail.getSupportFragmentManager().findFragmentByTag("fragment");
        // The attachment adapter is set only after the message loads. Clicking earlier would find
        // no rows.
        AppStarter.waitUntil(() -> shown.attachmentAdapter != null);
        // An explicit measure and a layout at 720 by 200 make the RecyclerView bind its first row,
        // so getChildAt(0) returns a view.
        shown.attachmentRecyclerView.measure(0, 0);
        shown.attachmentRecyclerView.layout(0, 0, 720, 200);
        shown.attachmentRecyclerView.getChildAt(0).findViewById(R.id.rl_item_attachment).performClick();
        File saved = new File(RuntimeEnvironment.getApplication().getDir("mVault", Context.MODE_PRIVATE), "report.pdf");
        // The file is written asynchronously, so the size is checked only once it exists.
        AppStarter.waitUntil(saved::exists);
        assertEquals(2048, saved.length());
    }
}

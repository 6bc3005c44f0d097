/*
 * With mpid 17 "Browser upload" inserted into the configuration, writes a one-byte report.txt into
 * the private mVault directory, asks the web view's chrome client for a file chooser, and then
 * picks that file in the FileSelectDialog and confirms. The chooser callback is answers::add, so
 * the Uri array handed back lands in the list, and its first entry must be the file Uri of
 * report.txt.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.filepicker.lib.view.FileSelectDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserUploadTest {

    @Test
    public void withTheUploadPolicyAPageGetsTheVaultFileThatTheUserPicks() throws Exception {
        AppStarter.configure("\"posa\": [", "\"posa\": [{\"mpid\": 17, \"mpk\": \"Browser upload\", \"nid\": 13, \"pstatus\": 1, \"par\": \"\", \"pgid\": 3},");
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        BrowserActivity browser = (BrowserActivity) AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.BROWSER);
        File report = new File(app.getDir("mVault", Context.MODE_PRIVATE), "report.txt");
        Files.write(report.toPath(), new byte[]{1});

        List<Uri[]> answers = new ArrayList<>();
        // A true result means the chrome client takes over the file request; no file chooser
        // params are passed.
        assertTrue(shadowOf(browser.activeWebView).getWebChromeClient()
                .onShowFileChooser(browser.activeWebView, answers::add, null));
        FileSelectDialog picker = (FileSelectDialog) ShadowDialog.getLatestDialog();
        // The row is looked up in the picker's own files list, so the click does not rely on
        // listing order; the same value is passed as position and id.
        int row = picker.files.indexOf(report);
        picker.list.performItemClick(null, row, row);
        // The answer reaches the callback only when the positive button is clicked.
        picker.positive.performClick();
        assertEquals(Uri.fromFile(report), answers.get(0)[0]);
    }
}

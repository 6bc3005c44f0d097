/*
 * Follows a browser download from the web view's download listener, through a confirmation dialog
 * and the system DownloadManager, into the private mVault directory and the download history
 * screen. The test plays the download manager's part itself: it writes the file at the requested
 * destination, marks the request successful and broadcasts ACTION_DOWNLOAD_COMPLETE. It then idles
 * the main looper so the completion handling runs before the checks.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.example.ssoft.securebrowser.views.DownloadActivity;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BrowserDownloadTest {

    @Test
    public void aConfirmedDownloadEndsInTheVaultAndTheDownloadHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        BrowserActivity browser = (BrowserActivity) AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.BROWSER);

        // The listener gets the URL, a user agent, no content disposition, MIME type text/plain
        // and length 5, which matches the five bytes of "hello" written later.
        shadowOf(browser.activeWebView).getDownloadListener()
                .onDownloadStart("https://example.org/files/report.txt", "agent", null, "text/plain", 5);
        // Nothing is queued with the DownloadManager until the OK button of the latest dialog is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_ok).performClick();

        // the system download manager fetches the file into the public Downloads folder
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        // Exactly one request must be queued; it is read back at index 0.
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(0);
        File fetched = new File(shadowOf(request).getDestination().getPath());
        // The destination's parent folders may not exist in the test environment, so they are
        // created before the content is written.
        fetched.getParentFile().mkdirs();
        Files.write(fetched.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries download id 0, the same value used above to read the single
        // request back.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();

        // The file keeps the name from the URL, report.txt, and must no longer exist at its
        // download destination, so it is moved into the vault rather than copied.
        File inVault = new File(app.getDir("mVault", Context.MODE_PRIVATE), "report.txt");
        assertEquals("hello", new String(Files.readAllBytes(inVault.toPath()), StandardCharsets.UTF_8));
        assertTrue(!fetched.exists());
        // The first history item stores the vault path in its url field, not the web address the
        // file came from.
        DownloadActivity history = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(inVault.getPath(), history.items.get(0).url);
    }
}

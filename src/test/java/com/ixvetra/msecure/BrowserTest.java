package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.example.ssoft.securebrowser.Database.ViolateReportDataBase;
import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import app.browser.HostFilter;
import app.policy4.ViolationReportDaoImpl;
import app.resources3.BrowserView;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @Test
    public void theBrowserOpensAddressesThatTheProfileAllowsAndBlocksBlackListedOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        BrowserActivity browser = (BrowserActivity) AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.BROWSER);
        assertEquals("1", browser.numTab.getText().toString());
        assertEquals("about:blank", shadowOf(browser.activeWebView).getLastLoadedUrl());

        browser.urlBar.setText("example.org/news");
        browser.urlBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.org/news", shadowOf(browser.activeWebView).getLastLoadedUrl());

        browser.urlBar.setText("https://www.blocked.example/page");
        browser.urlBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The blocked address is never loaded; BLOCK_PAGE is loaded in its place and the address
        // is stored, so getByUrl finds a report for it.
        assertEquals(BrowserView.BLOCK_PAGE, shadowOf(browser.activeWebView).getLastLoadedUrl());
        assertEquals(app.getString(R.string.not_allowed_to_open_url), ShadowToast.getTextOfLatestToast());
        ViolationReportDaoImpl reports = (ViolationReportDaoImpl) ViolateReportDataBase.getInstance(app).violateReportDao();
        assertNotNull(reports.getByUrl("https://www.blocked.example/page"));

        // requests to the hosts of assets/hosts.txt get an empty answer, others go out
        AppStarter.waitUntil(() -> !HostFilter.blockedHosts.isEmpty());
        WebViewClient client = shadowOf(browser.activeWebView).getWebViewClient();
        // A non-null result is the response the client supplies itself, so the request never goes
        // out; null lets the web view fetch from the network.
        assertNotNull(client.shouldInterceptRequest(browser.activeWebView, request("https://ads.example/banner.js")));
        assertNull(client.shouldInterceptRequest(browser.activeWebView, request("https://example.org/app.js")));

        // a link that mail or the licence page shares opens in a tab of its own
        Intent link = new Intent("com.ixvetra.custombrowser.sharelink").putExtra("urlLink", "https://example.org/shared");
        // resolveActivity with flags 0 confirms that the manifest routes the sharelink action to
        // BrowserActivity.
        assertEquals(BrowserActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        BrowserActivity shared = Robolectric.buildActivity(BrowserActivity.class, link).setup().get();
        assertEquals("https://example.org/shared", shadowOf(shared.activeWebView).getLastLoadedUrl());
    }

    /**
     * Only getUrl carries test data; the other methods return fixed values: a request that is not
     * for the main frame, no redirect, no gesture, method GET and no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}

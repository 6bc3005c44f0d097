package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.inputmethod.EditorInfo;

import com.example.ssoft.securebrowser.Database.ViolateReportDataBase;
import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals(BrowserView.BLOCK_PAGE, shadowOf(browser.activeWebView).getLastLoadedUrl());
        assertEquals(app.getString(R.string.not_allowed_to_open_url), ShadowToast.getTextOfLatestToast());
        ViolationReportDaoImpl reports = (ViolationReportDaoImpl) ViolateReportDataBase.getInstance(app).violateReportDao();
        assertNotNull(reports.getByUrl("https://www.blocked.example/page"));
    }
}

/*
 * Drives the browser through tabs, history and bookmarks in one run. A loaded page is recorded, a
 * second tab is opened from the tab overview and closed after confirmation, the page is bookmarked
 * from the overflow menu, and the settings button is refused because mpid 20 is absent from the
 * configuration. Then both the history list and the bookmark list return the recorded URL, and
 * handing that result to onActivityResult loads it again in the first tab.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.example.ssoft.securebrowser.views.BookmarkActivity;
import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.example.ssoft.securebrowser.views.HistoryActivity;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources3.BrowserView;
import app.secure.browser.core.tabs.BrowserContainer;

@RunWith(RobolectricTestRunner.class)
public class BrowserTabsTest {

    @Test
    public void tabsOpenAndCloseAndVisitedAndBookmarkedPagesOpenAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        BrowserActivity browser = (BrowserActivity) AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.BROWSER);

        // a finished page is kept in the history
        browser.urlBar.setText("https://example.org/a");
        // The typed address is submitted with action id 0.
        browser.urlBar.onEditorAction(0);
        // The first tab's view is kept so later checks can show it is the tab that survives and
        // the one that reloads the picked URL.
        BrowserView first = browser.activeWebView;
        shadowOf(first).getWebViewClient().onPageFinished(first, "https://example.org/a");

        // a new tab from the overview, then closed again after the confirmation
        browser.findViewById(R.id.omnibox_tab_count).performClick();
        // The plus button in the overview dialog opens a tab that loads about:blank and raises the
        // count in numTab from 1 to 2.
        browser.overviewDialog.findViewById(R.id.tab_plus).performClick();
        assertEquals("2", browser.numTab.getText().toString());
        assertEquals("about:blank", shadowOf(browser.activeWebView).getLastLoadedUrl());
        // removeAlbum only asks; the tab goes after OK is clicked and the main looper idled,
        // leaving the count at 1 and the first view at index 0 of BrowserContainer.list.
        browser.removeAlbum(browser.activeWebView);
        ShadowDialog.getLatestDialog().findViewById(R.id.action_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", browser.numTab.getText().toString());
        assertEquals(first, BrowserContainer.list.get(0));

        // the bookmark button of the overflow menu keeps the page
        browser.findViewById(R.id.omnibox_overflow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = browser.lp.getListView();
        // Row 0 of the overflow menu also holds the bookmark button, which stores the current
        // page.
        menu.getAdapter().getView(0, null, menu).findViewById(R.id.btn_bookmark).performClick();
        // without the settings policy (20) the settings stay closed
        browser.findViewById(R.id.omnibox_overflow).performClick();
        menu = browser.lp.getListView();
        // Without mpid 20 the settings button shows this toast instead of starting
        // SettingsActivity.
        menu.getAdapter().getView(0, null, menu).findViewById(R.id.btn_setting).performClick();
        assertEquals("Setting page is disabled by your admin", ShadowToast.getTextOfLatestToast());

        // BookmarkActivity is a HistoryActivity, so one loop drives both lists; clicking item 0
        // sets a result intent carrying the stored URL under "url".
        for (Class<? extends HistoryActivity> list : java.util.Arrays.asList(HistoryActivity.class, BookmarkActivity.class)) {
            HistoryActivity screen = Robolectric.buildActivity(list).setup().get();
            screen.onItemClick(null, null, 0, 0);
            Intent result = shadowOf(screen).getResultIntent();
            assertEquals("https://example.org/a", result.getStringExtra("url"));
            // Another address is loaded first so the following check passes only if
            // onActivityResult loads the returned URL again.
            browser.urlBar.setText("example.org/b");
            browser.urlBar.onEditorAction(0);
            // Result code -1 is Activity.RESULT_OK.
            browser.onActivityResult(0, -1, result);
            assertEquals("https://example.org/a", shadowOf(first).getLastLoadedUrl());
        }
    }
}

/*
 * With mpid 20 "Browser settings" inserted into the configuration, opens the browser tile, records
 * one finished page, opens settings from the overflow menu and then clears the browsing history
 * from Settings_ClearActivity. AppStarter.configure runs first, before install and the
 * configuration push. The result is read through a fresh HistoryStore, which must be empty, and
 * the clear screen must be finishing.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.example.ssoft.securebrowser.views.SettingsActivity;
import com.example.ssoft.securebrowser.views.Settings_ClearActivity;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.history.HistoryStore;

@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsTest {

    @Test
    public void withTheSettingsPolicyTheUserClearsTheBrowsingHistory() throws Exception {
        // The replacement keeps the opening text "\"posa\": [" and puts the new entry right after
        // it, so the array stays valid JSON with the settings policy as its first element.
        AppStarter.configure("\"posa\": [", "\"posa\": [{\"mpid\": 20, \"mpk\": \"Browser settings\", \"nid\": 13, \"pstatus\": 1, \"par\": \"\", \"pgid\": 3},");
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        BrowserActivity browser = (BrowserActivity) AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.BROWSER);
        shadowOf(browser.activeWebView).getWebViewClient().onPageFinished(browser.activeWebView, "https://example.org/");
        // Dropping the activities started so far lets the next getNextStartedActivity return the
        // one started by the settings button.
        shadowOf(app).clearNextStartedActivities();

        browser.findViewById(R.id.omnibox_overflow).performClick();
        // The overflow popup is shown through the main looper, so the looper is idled before its
        // list view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = browser.lp.getListView();
        // Row 0 of the overflow menu's adapter holds the settings button.
        menu.getAdapter().getView(0, null, menu).findViewById(R.id.btn_setting).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        Settings_ClearActivity clear = Robolectric.buildActivity(Settings_ClearActivity.class).setup().get();
        PreferenceFragment page = (PreferenceFragment) clear.getFragmentManager().findFragmentById(R.id.content_frame);
        ((CheckBoxPreference) page.findPreference(app.getString(R.string.sp_clear_history))).setChecked(true);
        shadowOf(clear).clickMenuItem(R.id.clear_menu_done_all);
        ShadowDialog.getLatestDialog().findViewById(R.id.action_ok).performClick();

        // A new HistoryStore is opened, so the check reads what was stored rather than state held
        // by the browser.
        HistoryStore history = new HistoryStore(app);
        history.open(false);
        assertTrue(history.getHistory().isEmpty());
        assertTrue(clear.isFinishing());
    }
}

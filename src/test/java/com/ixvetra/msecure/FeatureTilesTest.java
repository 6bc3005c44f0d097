/*
 * Taps each dashboard tile in turn, checks the activity the tap starts, and builds that activity
 * from the same intent to prove it starts up. Tiles are located by looking up each feature id in
 * the dashboard's featureIds list, not by fixed grid position. Mail, contacts and calendar share
 * one activity, which receives the feature id in the IS_FROM extra.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.android.cameraapplication.CameraActivity;
import com.android.texteditorapplication.TextFileListActivity;
import com.app.ssoft.seqritenotes.Views.NotesListActivity;
import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.mSecure.mailclient.view.activity.MainActivity;
import com.ixvetra.msecure.Settings.SettingActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.ixvetra.msecure.mvault.ui.main.VaultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeatureTilesTest {

    @Test
    public void eachTileOpensTheFirstScreenOfItsFeature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        ScrDashboardActivity home = (ScrDashboardActivity) EnrolmentTest.enrol("1234");
        // A LinkedHashMap keeps insertion order, so tiles are tapped in the order listed here.
        Map<Integer, Class<? extends Activity>> firstScreens = new LinkedHashMap<>();
        firstScreens.put(ScrDashboardActivity.MAIL, MainActivity.class);
        firstScreens.put(ScrDashboardActivity.BROWSER, BrowserActivity.class);
        firstScreens.put(ScrDashboardActivity.NOTES, NotesListActivity.class);
        firstScreens.put(ScrDashboardActivity.VAULT, VaultActivity.class);
        firstScreens.put(ScrDashboardActivity.CAMERA, CameraActivity.class);
        firstScreens.put(ScrDashboardActivity.TEXT_EDITOR, TextFileListActivity.class);
        firstScreens.put(ScrDashboardActivity.CONTACTS, MainActivity.class);
        firstScreens.put(ScrDashboardActivity.CALENDAR, MainActivity.class);
        firstScreens.put(ScrDashboardActivity.SETTINGS, SettingActivity.class);

        GridView grid = home.findViewById(R.id.dashboard_grid);
        for (Map.Entry<Integer, Class<? extends Activity>> feature : firstScreens.entrySet()) {
            // indexOf gives -1 for an id the dashboard lacks, so every listed feature must be
            // enabled by the pushed configuration.
            int tile = home.featureIds.indexOf(feature.getKey());
            // Position and id are both the index, as a tap on that cell passes them.
            grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(feature.getValue().getName(), started.getComponent().getClassName());
            if (feature.getValue() == MainActivity.class) {
                // The shared activity must get the feature id in its extra. getIntExtra yields 0
                // only when the extra is missing.
                assertEquals((int) feature.getKey(), started.getIntExtra("IS_FROM", 0));
            }
            // Building and setting up the activity from the started intent shows that the first
            // screen survives its full start sequence.
            Activity screen = Robolectric.buildActivity(feature.getValue(), started).setup().get();
            assertEquals(feature.getValue(), screen.getClass());
            // Clearing started intents stops the next tap's getNextStartedActivity from returning
            // one left over by the screen just built.
            shadowOf(app).clearNextStartedActivities();
        }
    }
}

/*
 * Opens the Settings tile from an enrolled dashboard, checks that it lists five rows, taps the
 * second row and checks that the profile screen shows the applied profile's name. openSetting
 * takes the dashboard and a row index and returns whichever screen the tap starts, so other rows
 * can be reached the same way.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.Settings.ProfileActivity;
import com.ixvetra.msecure.Settings.SettingActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens Settings from the dashboard and taps the row at the given position. */
    static Activity openSetting(Activity home, int row) throws Exception {
        Activity settings = AppStarter.openTile(home, ScrDashboardActivity.SETTINGS);
        assertEquals(SettingActivity.class, settings.getClass());

        // A RecyclerView creates no child views until it is measured and laid out, so the explicit
        // 1080 by 1920 pass is needed before getChildAt can return a row. Without it, getChildAt
        // would give null.
        RecyclerView list = settings.findViewById(R.id.item_list);
        assertEquals(5, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // row indexes the child views that were laid out, so it only reaches rows that fit on the
        // 1920-pixel-high list.
        list.getChildAt(row).performClick();
        return AppStarter.followStartedScreens(settings);
    }

    @Test
    public void theSettingsTileListsTheSettingsAndProfileShowsTheAppliedProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        // Row 1 is the second row of the settings list.
        Activity profile = openSetting(EnrolmentTest.enrol("1234"), 1);

        assertEquals(ProfileActivity.class, profile.getClass());
        assertEquals("Default browser profile", ((TextView) profile.findViewById(R.id.tvProfileName)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvProfileName).getVisibility());
    }

}

/*
 * Covers first run. Once the client app is installed and its configuration pushed, entering the
 * same PIN twice on the enrolment screen leads to the dashboard, whose grid lists the features in
 * a fixed order. The static enrol helper is reused by other tests to reach the dashboard.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnrolmentTest {

    /** Sets a new PIN on the enrolment screen that the app shows first. */
    static Activity enrol(String pin) throws Exception {
        // On a fresh install, the first screen launch returns is the enrolment form.
        Activity enrolment = AppStarter.launch();
        ((EditText) enrolment.findViewById(R.id.pin_password)).setText(pin);
        ((EditText) enrolment.findViewById(R.id.pin_confirm_password)).setText(pin);
        // The launch button starts the next screen. followStartedScreens returns the screen where
        // the chain of started activities ends.
        enrolment.findViewById(R.id.btn_launch).performClick();
        return AppStarter.followStartedScreens(enrolment);
    }

    @Test
    public void aNewPinLeadsToTheDashboardWithTheFeaturesThePoliciesAllow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installing the client and pushing its configuration must come before enrolment, because
        // the dashboard's tiles follow what that configuration allows.
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);

        Activity home = enrol("1234");

        assertEquals(ScrDashboardActivity.class, home.getClass());
        GridView grid = home.findViewById(R.id.dashboard_grid);
        List<String> tiles = new ArrayList<>();
        // Each label is read from a view the adapter builds on request, so the grid needs no
        // layout pass.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            tiles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.icon_name)).getText().toString());
        }
        // The order is checked as well as the names, so a tile moved in the configuration fails
        // here.
        assertEquals(List.of("Mail", "Browser", "Notes", "Vault", "Camera", "Text editor", "Contacts", "Calendar", "Settings"), tiles);
    }
}

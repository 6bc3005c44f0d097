/*
 * Drives the PIN login screen after enrolling with 1234. The right PIN leads to the dashboard.
 * Five wrong entries set the invalid-attempt flag in the Ixvetra preferences, leave status 5017 as
 * the last one reported, and make the next launch open the block screen with reason 3. The
 * launches share those preferences and statuses, so the correct login has to come before the wrong
 * ones.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.BlockScreenActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginLockTest {

    @Test
    public void theRightPinLogsInAndTheMaximumOfWrongOnesLocksTheWorkspace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        EnrolmentTest.enrol("1234");

        // Typing the PIN is all the test does; no button is pressed, so the text entry itself
        // starts the check.
        Activity login = AppStarter.launch();
        ((EditText) login.findViewById(R.id.pin_password)).setText("1234");
        assertEquals(ScrDashboardActivity.class, AppStarter.followStartedScreens(login).getClass());

        login = AppStarter.launch();
        EditText pin = login.findViewById(R.id.pin_password);
        // The same field is reused and each setText is one wrong attempt; the test relies on five
        // of them being enough to reach the lock.
        for (int attempt = 0; attempt < 5; attempt++) {
            pin.setText("9999");
        }
        assertTrue(app.getSharedPreferences("Ixvetra", 0).getBoolean("BLOCK_DUE_TO_INVALID_ATTEMPTS", false));
        assertEquals(5017, new JSONObject(ClientAppStandIn.statuses().get(ClientAppStandIn.statuses().size() - 1)).getInt("id"));
        // A fresh launch after the lock shows that the block outlives the screen that set it.
        Activity restarted = AppStarter.launch();
        assertEquals(BlockScreenActivity.class, restarted.getClass());
        assertEquals(3, restarted.getIntent().getIntExtra("BLOCK_REASON", 0));
    }
}

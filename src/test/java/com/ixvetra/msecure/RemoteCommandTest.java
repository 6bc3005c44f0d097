/*
 * Drives remote commands through ClientAppStandIn after a first configuration push. Command 5000
 * must answer with a status whose id is 5000 and whose data reports wstat ACTIVATED. After 5007,
 * the app must launch into BlockScreenActivity with BLOCK_REASON 2. Command 5009 must then move
 * from that screen to AuthenticationActivity and clear BLOCK_COMMAND.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.AuthenticationActivity;
import com.ixvetra.msecure.activities.BlockScreenActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteCommandTest {

    @Test
    public void syncAnswersWithTheStatusAndBlockThenUnblockSwitchTheBlockScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);

        ClientAppStandIn.push(app, 5000, new Bundle());
        // statuses() holds the answers sent back; the first one is the answer to command 5000.
        JSONObject status = new JSONObject(ClientAppStandIn.statuses().get(0));
        assertEquals(5000, status.getInt("id"));
        // The data field is itself a JSON string, so it is parsed a second time.
        assertEquals("ACTIVATED", new JSONObject(status.getString("data")).getString("wstat"));

        ClientAppStandIn.push(app, 5007, new Bundle());
        Activity blocked = AppStarter.launch();
        assertEquals(BlockScreenActivity.class, blocked.getClass());
        // BLOCK_REASON is read with default 0, so a missing extra fails the check.
        assertEquals(2, blocked.getIntent().getIntExtra("BLOCK_REASON", 0));

        ClientAppStandIn.push(app, 5009, new Bundle());
        assertEquals(AuthenticationActivity.class, AppStarter.followStartedScreens(blocked).getClass());
        // The read defaults to true, so the check passes only if BLOCK_COMMAND is stored as false,
        // not when it is merely absent.
        assertTrue(!app.getSharedPreferences("Ixvetra", 0).getBoolean("BLOCK_COMMAND", true));
    }
}

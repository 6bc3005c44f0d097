/*
 * Pushes a time-bomb policy with par "1" as id 5002 and checks that its value and start time are
 * stored. It then moves the start time three days back and launches the app; the first status the
 * app reports must have id 5005.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixvetra.client.ClientAppStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimeBombTest {

    @Test
    public void afterItsDaysThePushedTimeBombReportsTheWipeOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Bundle policy = new Bundle();
        // The data string holds one policy list entry whose single posa item has mpid 13 and par
        // "1".
        policy.putString("data", "{\"deid\":1,\"plst\":[{\"ver\":2,\"pn\":\"Time bomb\",\"posa\":"
                + "[{\"mpid\":13,\"mpk\":\"Time bomb\",\"nid\":1,\"pstatus\":1,\"par\":\"1\",\"pgid\":2}]}]}");

        ClientAppStandIn.push(app, 5002, policy);

        SharedPreferences prefs = app.getSharedPreferences("Ixvetra", 0);
        assertEquals("1", prefs.getString("WORKSPACE_TIME_BOMB_POLICY_VALUE", null));
        assertTrue(prefs.getLong("TIME_BOMB_INITIATE_TIME", 0) > 0);
        // commit writes synchronously, so the launch that follows reads the rewound time; three
        // days back is well past the par value of 1.
        prefs.edit().putLong("TIME_BOMB_INITIATE_TIME", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).commit();
        AppStarter.launch();
        // Only the first recorded status is checked.
        assertEquals(5005, new JSONObject(ClientAppStandIn.statuses().get(0)).getInt("id"));
    }
}

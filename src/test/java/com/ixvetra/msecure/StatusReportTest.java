/*
 * Sends status 5017 with data 15 right after installing the client app, with no configuration
 * push. Nothing reaches the client app until the main looper is idled, and then the first recorded
 * status carries both values.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.workspaceMDMCommunication.communicator.WorkSpaceMDMCommunicator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusReportTest {

    @Test
    public void aStatusSentWhileUnboundGoesOutOnceBound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);

        WorkSpaceMDMCommunicator.getInstance().sendStatusFor(5017, 15);
        assertTrue(ClientAppStandIn.statuses().isEmpty());
        // Idling runs the tasks queued on the main looper, which is where the delivery happens;
        // without it the list stays empty and get(0) would throw.
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject status = new JSONObject(ClientAppStandIn.statuses().get(0));
        assertEquals(5017, status.getInt("id"));
        assertEquals(15, status.getInt("data"));
    }
}

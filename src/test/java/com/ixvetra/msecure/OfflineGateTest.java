/*
 * Sets up a policy entry with mpid 9 and then checks login against the network state. With no
 * active network, a correct PIN leads to AuthenticationActivity. Once the saved network info is
 * put back, the same PIN on the same screen reaches the dashboard.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.AuthenticationActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineGateTest {

    @Test
    public void withoutTheOfflinePolicyTheWorkspaceOpensOnlyOnline() throws Exception {
        // The policy is set up first, before the client is installed and pushes its configuration.
        AppStarter.configure("{\"mpid\": 9, \"mpk\": \"Allow offline access\", \"nid\": 5, \"pstatus\": 1, \"par\": \"\", \"pgid\": 2},", "");
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        EnrolmentTest.enrol("1234");
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored after the offline attempt.
        NetworkInfo online = network.getActiveNetworkInfo();

        // A null active network is how ConnectivityManager reports having no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity login = AppStarter.launch();
        ((EditText) login.findViewById(R.id.pin_password)).setText("1234");
        assertEquals(AuthenticationActivity.class, AppStarter.followStartedScreens(login).getClass());

        // Restoring the saved info brings the device back online without creating a new login
        // screen.
        shadowOf(network).setActiveNetworkInfo(online);
        ((EditText) login.findViewById(R.id.pin_password)).setText("1234");
        assertEquals(ScrDashboardActivity.class, AppStarter.followStartedScreens(login).getClass());
    }
}

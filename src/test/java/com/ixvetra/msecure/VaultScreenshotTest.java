/*
 * Checks that the vault screen lets screenshots through when the configuration carries a vault
 * screenshot policy. AppStarter.configure is called with the opening of the posa array and that
 * opening followed by a policy entry with mpid 37, before the client app is installed and its
 * configuration is pushed.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.WindowManager;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VaultScreenshotTest {

    @Test
    public void theVaultAllowsScreenshotsOnlyWithItsPolicy() throws Exception {
        AppStarter.configure("\"posa\": [", "\"posa\": [{\"mpid\": 37, \"mpk\": \"Vault screenshot\", \"nid\": 37, \"pstatus\": 1, \"par\": \"\", \"pgid\": 8},");
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity vault = AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.VAULT);
        // The flag may be cleared after the screen opens, so the test waits for it to go; the
        // assert then reports a failure if the wait ran out.
        AppStarter.waitUntil(() -> (vault.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0);
        assertEquals(0, vault.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}

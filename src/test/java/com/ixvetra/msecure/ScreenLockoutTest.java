/*
 * Pushes a configuration carrying a lockout policy with par "5", enrols with PIN 1234, then opens
 * the vault and text editor tiles. For each tile it checks that the policy manager has scheduled
 * its timer for about five minutes. The configure call comes before pushConfiguration, so the
 * pushed configuration already contains the added entry.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.lockout2.TextEditorPolicyManager;
import app.vault.policy.VaultPolicyManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockoutTest {

    @Test
    public void theVaultAndTheTextEditorStartTheLockoutTimerOfTheContainerPolicy() throws Exception {
        // The added object goes straight after the opening of the posa array, ahead of the
        // existing entries.
        AppStarter.configure("\"posa\": [", "\"posa\": [{\"mpid\": 10, \"mpk\": \"Lockout minutes\", \"nid\": 10, \"pstatus\": 1, \"par\": \"5\", \"pgid\": 2},");
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity home = EnrolmentTest.enrol("1234");

        AppStarter.openTile(home, ScrDashboardActivity.VAULT);
        assertEquals(5, minutesLeft(VaultPolicyManager.timerFuture));
        AppStarter.openTile(home, ScrDashboardActivity.TEXT_EDITOR);
        assertEquals(5, minutesLeft(TextEditorPolicyManager.timerFuture));
    }

    /**
     * Rounds the remaining delay to whole minutes: 299 s gives 4.98 and so 5, and 270 s gives 4.5
     * and so 5. Dividing by 60.0 rather than 60 keeps the fraction, because integer division would
     * turn 299 into 4.
     */
    private static long minutesLeft(java.util.concurrent.ScheduledFuture<?> timer) {
        return Math.round(timer.getDelay(TimeUnit.SECONDS) / 60.0);
    }
}

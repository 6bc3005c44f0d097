/*
 * Launches the app with the client app installed but no configuration pushed, and checks that it
 * ends on the block screen with reason 1 and the not-authorised text. It also checks that the
 * crash reporter is the default uncaught-exception handler once launch returns.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.config.CrashReporter;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.BlockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void withTheClientInstalledAndNoPushTheLauncherShowsNotAuthorised() throws Exception {
        ClientAppStandIn.install(RuntimeEnvironment.getApplication());

        Activity shown = AppStarter.launch();

        assertEquals(BlockScreenActivity.class, shown.getClass());
        // getIntExtra falls back to 0, so an intent without BLOCK_REASON fails here instead of
        // passing.
        assertEquals(1, shown.getIntent().getIntExtra("BLOCK_REASON", 0));
        TextView reason = shown.findViewById(R.id.tv_block_reason);
        assertEquals(shown.getString(R.string.not_authorised_reason), reason.getText().toString());
        // crashes are written to crash files from the start on
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
    }
}

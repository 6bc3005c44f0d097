/*
 * Checks that command 5006, pushed with an empty bundle, deletes a file written into the app's
 * private mVault directory.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ixvetra.client.ClientAppStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WipeCommandTest {

    @Test
    public void theWipeCommandDeletesTheVault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        File secret = new File(app.getDir("mVault", Context.MODE_PRIVATE), "secret.txt");
        Files.write(secret.toPath(), "secret".getBytes());
        assertTrue(secret.exists());

        ClientAppStandIn.push(app, 5006, new Bundle());

        // The test polls every 100 ms for at most 100 rounds, about 10 seconds, and stops early
        // once the file is gone. This allows the deletion to finish after push returns.
        for (int wait = 0; wait < 100 && secret.exists(); wait++) {
            Thread.sleep(100);
        }
        assertFalse(secret.exists());
    }
}

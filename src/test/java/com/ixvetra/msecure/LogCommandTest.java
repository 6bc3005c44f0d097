/*
 * Checks that an error logged before the push of 5013 with an empty Bundle ends up in
 * workSpace.txt under the app's files directory, and is no longer among the stored log entries
 * afterwards. The client is installed and its configuration pushed first. The marker is logged
 * next and the push comes last, because the file is read straight after it.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import app.log.core.AppLogger;
import app.log.core.LogEntry;
import app.log.core.LogQueries;

import com.ixvetra.client.ClientAppStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogCommandTest {

    @Test
    public void theLogCommandMovesTheStoredLogIntoAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        // The message text is unique, so both the file check and the scan of the store can find
        // it.
        AppLogger.logError("LogCommandTest", "marker entry");

        ClientAppStandIn.push(app, 5013, new Bundle());

        String written = new String(Files.readAllBytes(new File(app.getFilesDir(), "workSpace.txt").toPath()));
        assertTrue(written.contains("LogCommandTest: marker entry"));
        // The data source is opened before the query, because LogQueries reads its database field
        // directly; if no entries come back, the loop asserts nothing.
        AppLogger.logStore.dataSource.open();
        for (LogEntry entry : LogQueries.getLogs(AppLogger.logStore.dataSource.database, 1)) {
            assertFalse(entry.message.contains("marker entry"));
        }
    }
}

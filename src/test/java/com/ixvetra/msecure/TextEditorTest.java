/*
 * Creates a text file through the editor and checks that it is written to minutes.txt in the
 * vault. It then returns to the list, finds the file there and reopens it with its text. The list
 * screen's controller is kept, and the test pauses and resumes it after the editor closes, so the
 * list is built again with the new file.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TextEditorTest {

    @Test
    public void aNewTextFileIsSavedIntoTheVaultListedAndReopened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity list = AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.TEXT_EDITOR);
        // AppStarter.shown is read right after openTile, so it is the controller of the list
        // screen just opened.
        ActivityController<?> listScreen = AppStarter.shown;

        list.findViewById(R.id.fab_button).performClick();
        Activity editor = AppStarter.followStartedScreens(list);
        ((EditText) editor.findViewById(R.id.text)).setText("minutes of the meeting");
        shadowOf(editor).clickMenuItem(R.id.save);
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.editTextDialogUserInput)).setText("minutes");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the save run to its end, so the file and the editor's finishing state can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(editor.isFinishing());
        // Mode 0 opens the same mVault folder as MODE_PRIVATE, since MODE_PRIVATE is 0.
        File saved = new File(app.getDir("mVault", 0), "minutes.txt");
        assertEquals("minutes of the meeting", new String(Files.readAllBytes(saved.toPath())));
        // After the pause and resume, the test waits for the adapter to fill again before reading
        // row 0.
        listScreen.pause().resume();
        ListView files = list.findViewById(R.id.lv_txtFiles);
        AppStarter.waitUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0);
        // Row 0 is built from the adapter to read its name, and minutes.txt is the only file.
        TextView name = files.getAdapter().getView(0, null, files).findViewById(R.id.firstLine);
        assertEquals("minutes.txt", name.getText().toString());

        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Activity reopened = AppStarter.followStartedScreens(list);
        AppStarter.waitUntil(() -> ((EditText) reopened.findViewById(R.id.text)).length() > 0);
        // trim lets any whitespace around the loaded text pass.
        assertEquals("minutes of the meeting", ((EditText) reopened.findViewById(R.id.text)).getText().toString().trim());
    }
}

/*
 * Saves new text-editor files under names that are already taken or that point outside the vault,
 * then checks that Back on unsaved text shows a dialog first. saveNew drives one save from the
 * list's add button through the name dialog. It then idles the main looper, so the file exists
 * before the caller reads it. minutes.txt is written before the app starts, so that name is
 * already taken.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TextEditorNameTest {

    @Test
    public void aTakenNameGetsASuffixANameOutsideTheVaultIsRefusedAndBackAsksToSave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File vault = app.getDir("mVault", Context.MODE_PRIVATE);
        Files.write(new File(vault, "minutes.txt").toPath(), "old".getBytes());
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity list = AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.TEXT_EDITOR);

        // minutes.txt exists, so the new text lands in minutes_1.txt and the old file keeps "old".
        saveNew(list, "new minutes", "minutes");
        assertEquals("new minutes", new String(Files.readAllBytes(new File(vault, "minutes_1.txt").toPath())));
        assertEquals("old", new String(Files.readAllBytes(new File(vault, "minutes.txt").toPath())));
        // a taken name holding "txt" keeps all of it before the suffix
        Files.write(new File(vault, "draft txt.txt").toPath(), "old".getBytes());
        // The typed name is "draft txt" and the taken file is "draft txt.txt", so the result must
        // be exactly "draft txt_1.txt".
        saveNew(list, "second draft", "draft txt");
        assertEquals("second draft", new String(Files.readAllBytes(new File(vault, "draft txt_1.txt").toPath())));

        // "../escape" would resolve to the vault's parent folder; the app refuses it with a toast,
        // and escape.txt never appears there.
        saveNew(list, "escape", "../escape");
        assertEquals("Please enter valid file name", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(vault.getParentFile(), "escape.txt").exists());

        list.findViewById(R.id.fab_button).performClick();
        Activity editor = AppStarter.followStartedScreens(list);
        ((EditText) editor.findViewById(R.id.text)).setText("unsaved");
        // Back on an editor holding unsaved text must show a dialog instead of closing at once.
        editor.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        // The negative button still ends the editor, which is checked once the looper is idled.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    /** Writes a new file in the editor and saves it under the given name. */
    private static void saveNew(Activity list, String text, String name) throws Exception {
        list.findViewById(R.id.fab_button).performClick();
        Activity editor = AppStarter.followStartedScreens(list);
        ((EditText) editor.findViewById(R.id.text)).setText(text);
        shadowOf(editor).clickMenuItem(R.id.save);
        // The latest dialog is the name dialog, opened by the save menu item.
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.editTextDialogUserInput)).setText(name);
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the save finish, so callers can read the file right after saveNew returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

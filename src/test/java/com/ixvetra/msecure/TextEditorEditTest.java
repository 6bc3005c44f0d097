/*
 * Opens an existing vault file in the text editor and checks that pasting or copying more than 500
 * characters is refused with a toast, then saves new text over the file. notes.txt is written into
 * the mVault folder before the app starts, so the editor's list has a file to open. A clipboard
 * policy entry is added to the configuration before it is pushed. The file list fills after
 * openTile returns, so the test waits for the adapter and again for the loaded text before acting
 * on either.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TextEditorEditTest {

    @Test
    public void anOpenedFileSavesTheEditedTextAndALongPasteOrCopyIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The editor lists files from the mVault app directory, and the saved text is read back
        // from this same file at the end.
        File notes = new File(app.getDir("mVault", Context.MODE_PRIVATE), "notes.txt");
        Files.write(notes.toPath(), "first draft".getBytes());
        // the clipboard policy lets text be copied within the workspace
        AppStarter.configure("\"posa\": [", "\"posa\": [{\"mpid\": 14, \"mpk\": \"Clipboard\", \"nid\": 14, \"pstatus\": 1, \"par\": \"\", \"pgid\": 2},");
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity list = AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.TEXT_EDITOR);
        ListView files = list.findViewById(R.id.lv_txtFiles);
        AppStarter.waitUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0);
        // performItemClick needs a row view, so one is built from the adapter for position 0, the
        // only file.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Activity editor = AppStarter.followStartedScreens(list);
        EditText text = editor.findViewById(R.id.text);
        // Waiting for non-empty text makes sure "first draft" has loaded before the paste and copy
        // checks replace it.
        AppStarter.waitUntil(() -> text.length() > 0);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // 600 characters is over the 500-character limit the toast names, so the long-click paste
        // is refused. performLongClick must still return true, showing that the long click was
        // handled.
        clipboard.setPrimaryClip(ClipData.newPlainText("long", "x".repeat(600)));
        assertTrue(text.performLongClick());
        assertEquals("Unable to paste the text more than 500 characters.", ShadowToast.getTextOfLatestToast());

        text.setText("y".repeat(600));
        text.setSelection(0, 600);
        // The copy goes directly through the field's custom selection callback, with a
        // SelectionBar as the mode and an item carrying android.R.id.copy, so no real selection
        // bar has to exist.
        text.getCustomSelectionActionModeCallback().onActionItemClicked(new SelectionBar(), new RoboMenuItem(android.R.id.copy));
        assertEquals("Unable to copy the text more than 500 characters", ShadowToast.getTextOfLatestToast());

        text.setText("second draft");
        shadowOf(editor).clickMenuItem(R.id.save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the save finish before the asserts check the closing editor and the file.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        // The save wrote into notes.txt itself, so "first draft" is replaced rather than kept
        // beside a new file.
        assertEquals("second draft", new String(Files.readAllBytes(notes.toPath())));
    }

    /** The text selection's action bar, which the refused copy closes. */
    private static final class SelectionBar extends ActionMode {
        @Override public void setTitle(CharSequence title) { }
        @Override public void setTitle(int resId) { }
        @Override public void setSubtitle(CharSequence subtitle) { }
        @Override public void setSubtitle(int resId) { }
        @Override public void setCustomView(View view) { }
        @Override public void invalidate() { }
        /**
         * finish does nothing, so the refused copy can close the mode without side effects in the
         * test.
         */
        @Override public void finish() { }
        @Override public Menu getMenu() { return null; }
        @Override public CharSequence getTitle() { return null; }
        @Override public CharSequence getSubtitle() { return null; }
        @Override public View getCustomView() { return null; }
        @Override public MenuInflater getMenuInflater() { return null; }
    }
}

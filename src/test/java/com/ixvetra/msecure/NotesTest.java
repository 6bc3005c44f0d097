/*
 * Writes a note from the notes list, reopens it by tapping its tile, changes its text and pins it.
 * After each return, it checks that the list still holds a single note showing the current text.
 * The list's controller is paused and resumed after each editor closes, so that the grid shows the
 * saved state. The second save must replace the note rather than add one, and pinning makes the
 * ribbon view visible.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ssoft.seqritenotes.Views.AddNotesActivity;
import com.app.ssoft.seqritenotes.Views.NotesListActivity;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Test
    public void aNoteIsWrittenThenEditedAndPinnedFromTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        NotesListActivity list = (NotesListActivity) AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.NOTES);
        ActivityController<?> listScreen = AppStarter.shown;
        // Before any note exists, the tv_label view is visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_label).getVisibility());

        list.findViewById(R.id.createNote).performClick();
        Activity editor = AppStarter.followStartedScreens(list);
        ((EditText) editor.findViewById(R.id.et_title)).setText("Groceries");
        ((EditText) editor.findViewById(R.id.et_notes)).setText("milk");
        // No save action is clicked; the test relies on leaving with back to store the note.
        editor.onBackPressed();
        listScreen.pause().resume();

        assertEquals(1, list.notes.size());
        View tile = list.gridView.getAdapter().getView(0, null, list.gridView);
        assertEquals("Groceries", ((TextView) tile.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("milk", ((TextView) tile.findViewById(R.id.tv_notes)).getText().toString());

        // onItemClick is called directly for the first tile at position 0, instead of through a
        // touch on the grid.
        list.onItemClick(list.gridView, tile, 0, 0);
        AddNotesActivity edit = (AddNotesActivity) AppStarter.followStartedScreens(list);
        assertEquals("milk", edit.notesText.getText().toString());
        edit.notesText.setText("milk, bread");
        // Pinning happens from the editor's menu, before leaving it with back.
        org.robolectric.Shadows.shadowOf(edit).clickMenuItem(R.id.action_pin);
        edit.onBackPressed();
        listScreen.pause().resume();

        // The count is still one, so the edit updated the existing note instead of adding another.
        assertEquals(1, list.notes.size());
        tile = list.gridView.getAdapter().getView(0, null, list.gridView);
        assertEquals("milk, bread", ((TextView) tile.findViewById(R.id.tv_notes)).getText().toString());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_ribbon).getVisibility());
    }
}

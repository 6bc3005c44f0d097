/*
 * Writes three .txt files of different sizes into the vault and opens the text editor's list. It
 * checks sorting by name, which row a tap opens while a reload is pending, the add button coming
 * back after a selection ends, and deleting two selected files. The activity's adapter, listView
 * and fab fields are read directly. The choice mode, held in ListView's private mChoiceActionMode
 * field, is fetched by reflection.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import app.core.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class TextEditorListTest {

    @Test
    public void textFilesSortByNameAndASelectionIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File vault = app.getDir("mVault", Context.MODE_PRIVATE);
        for (String name : new String[]{"beta.txt", "alpha.txt", "gamma.txt"}) {
            // Each file's size is 200 minus the code of its first letter: beta is 200-98 = 102
            // bytes, alpha is 200-97 = 103 and gamma is 200-103 = 97, so size order and name order
            // differ.
            Files.write(new File(vault, name).toPath(), new byte[200 - name.charAt(0)]); // by size: gamma, beta, alpha
        }
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        com.android.texteditorapplication.TextFileListActivity list = (com.android.texteditorapplication.TextFileListActivity)
                AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.TEXT_EDITOR);
        // Loading is not finished when openTile returns, so the test waits until all three files
        // are in the adapter.
        AppStarter.waitUntil(() -> list.adapter != null && list.adapter.getCount() == 3);

        shadowOf(list).clickMenuItem(ViewIds.sort);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvsortByName).performClick();
        // The name sort is applied after the click returns, hence the wait for alpha.txt to lead.
        AppStarter.waitUntil(() -> list.adapter.files.get(0).title.equals("alpha.txt"));
        assertEquals("alpha.txt", list.adapter.files.get(0).title);
        assertEquals("gamma.txt", list.adapter.files.get(2).title);

        // a row tapped while a reload has scanned the folder but not yet shown it opens that row
        AppStarter.scanWithoutShowing(() -> {
            shadowOf(list).clickMenuItem(ViewIds.sort);
            ShadowDialog.getLatestDialog().findViewById(ViewIds.tvsortBySize).performClick();
        });
        // The tap uses position 0 of what is shown, which is still alpha.txt from the name order,
        // even though the size scan would put gamma.txt first.
        list.listView.performItemClick(null, 0, 0);
        assertEquals("alpha.txt", shadowOf(list).getNextStartedActivity().getStringExtra("title"));
        // Idling shows the size order (gamma.txt, beta.txt, alpha.txt), so rows 1 and 2 below are
        // beta.txt and alpha.txt, and only gamma.txt is left after the delete.
        shadowOf(Looper.getMainLooper()).idle();

        // a selection of the second row ended with Back brings the add button back
        list.listView.setItemChecked(1, true);
        ((ActionMode) ReflectionHelpers.getField(list.listView, "mChoiceActionMode")).finish();
        // Ending the choice mode must make the add button visible again.
        assertEquals(View.VISIBLE, list.fab.getVisibility());

        list.listView.setItemChecked(1, true);
        list.listView.setItemChecked(2, true);
        ActionMode selection = ReflectionHelpers.getField(list.listView, "mChoiceActionMode");
        // onActionItemClicked is called on the activity with the live choice mode and a delete
        // item, and the confirmation dialog's positive button then deletes both checked files.
        list.onActionItemClicked(selection, new RoboMenuItem(ViewIds.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStarter.waitUntil(() -> list.adapter.files.size() == 1);
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        // Listing the folder itself checks that the files are gone from disk, not just from the
        // adapter.
        assertEquals("[gamma.txt]", java.util.Arrays.toString(vault.list((dir, name) -> name.endsWith(".txt"))));
    }
}

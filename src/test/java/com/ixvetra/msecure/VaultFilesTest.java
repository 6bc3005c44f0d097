/*
 * Checks the vault's document list and the actions on it. Three text files of 10, 3000 and 500
 * bytes with staggered modification times are written to mVault, the user enrols, and category 1
 * opens with them listed newest first. The test sorts by size through the sort dialog. It then
 * taps a row while a date re-sort has scanned but not yet shown its result. Last, it deletes two
 * checked rows through the list's selection action mode and confirmation dialog, and checks the
 * list, the toast and the files left on disk.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ActionMode;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.ixvetra.msecure.mvault.ui.main.FileListActivity;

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
public class VaultFilesTest {

    @Test
    public void documentsSortBySizeSmallestFirstAndTwoOfThreeAreDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without this mapping, Robolectric's MimeTypeMap gives no type for txt files.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        File vault = app.getDir("mVault", Context.MODE_PRIVATE);
        Files.write(new File(vault, "small.txt").toPath(), new byte[10]);
        Files.write(new File(vault, "large.txt").toPath(), new byte[3000]);
        Files.write(new File(vault, "medium.txt").toPath(), new byte[500]);
        // newest first by date: large, medium, small
        new File(vault, "small.txt").setLastModified(System.currentTimeMillis() - 3_000_000);
        // small.txt is set 3,000,000 ms back and medium.txt 2,000,000 ms back, while large.txt
        // keeps the time of its write, so it is the newest.
        new File(vault, "medium.txt").setLastModified(System.currentTimeMillis() - 2_000_000);
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity home = EnrolmentTest.enrol("1234");

        Activity categories = AppStarter.openTile(home, ScrDashboardActivity.VAULT);
        FileListActivity documents = AppStarter.openVaultCategory(categories, 1);
        ListView list = documents.findViewById(R.id.rl_lvListRoot);
        // The adapter is set only after the scan, so its count is read only once it exists.
        AppStarter.waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("large.txt", documents.files.get(0).title);

        shadowOf(documents).clickMenuItem(ViewIds.sort);
        // The latest dialog is the one the sort menu item just opened, and the size entry is
        // clicked inside it.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvsortBySize).performClick();
        // The new order shows up later, so the wait ends when small.txt, 10 bytes, heads the
        // adapter.
        AppStarter.waitUntil(() -> documents.adapter.items.get(0).title.equals("small.txt"));
        // smallest first, as the code sorts
        assertEquals("small.txt", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.firstLine)).getText().toString());
        // The order is 10, 500, 3000 bytes, so large.txt is third.
        assertEquals("large.txt", documents.adapter.items.get(2).title);

        // a row tapped while a reload has scanned the vault but not yet shown it opens that row
        AppStarter.scanWithoutShowing(() -> {
            shadowOf(documents).clickMenuItem(ViewIds.sort);
            ShadowDialog.getLatestDialog().findViewById(ViewIds.tvsortByDate).performClick();
        });
        // The click uses a null view and position 0, which still holds small.txt from the size
        // order because the date order is not yet shown.
        list.performItemClick(null, 0, 0);
        // getNextStartedActivity takes the intent the click started, and its title extra names the
        // file that was opened.
        assertEquals("small.txt", shadowOf(documents).getNextStartedActivity().getStringExtra("title"));
        // Idling the main looper runs the pending display of the date order, after which large.txt
        // is first again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("large.txt", documents.adapter.items.get(0).title);

        // In date order, rows 0 and 2 are large.txt and small.txt, so medium.txt is the one left.
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        // The action mode the list started for its checked rows is held in AbsListView's private
        // mChoiceActionMode field, so it is read by reflection.
        ActionMode selection = ReflectionHelpers.getField(list, "mChoiceActionMode");
        // The delete action is driven by calling the callback directly with a menu item carrying
        // the action_delete id.
        documents.onActionItemClicked(selection, new RoboMenuItem(ViewIds.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion completes after the confirm click, so the wait ends when one row remains.
        AppStarter.waitUntil(() -> documents.adapter.items.size() == 1);
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("medium.txt", documents.adapter.items.get(0).title);
        // Only names ending in .txt are listed, so any other entries in the vault directory do not
        // affect the check.
        assertEquals("[medium.txt]", java.util.Arrays.toString(vault.list((dir, name) -> name.endsWith(".txt"))));
    }
}

/*
 * Checks vault image browsing from start to finish under Robolectric. Two PNG files of known,
 * non-square sizes are written into the private mVault directory before the client app is
 * installed and configured and the user enrols with 1234. The test then opens the vault tile and
 * category 3, taps the first file to reach the full-screen pager, and pages to the second file.
 * There it checks the action bar title and that each page shows its own picture, identified by
 * aspect ratio. Finally it switches the list to a grid through the menu and opens category 5,
 * whose empty label must read "No files".
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.ixvetra.msecure.mvault.ui.main.FileListActivity;
import com.ixvetra.msecure.mvault.ui.main.ImageFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.core.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class VaultBrowseTest {

    @Test
    public void imagesPageInFullScreenShowAsAGridAndAnEmptyCategorySaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's MimeTypeMap starts with no mappings, so without this a lookup of png gives
        // no type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        File vault = app.getDir("mVault", Context.MODE_PRIVATE);
        // a wide and a tall picture, each unlike the square error image
        int[][] sizes = {{24, 16}, {10, 30}};
        for (int i = 0; i < sizes.length; i++) {
            // The names come from "ab".charAt(i), giving a.png and b.png. The sizes give ratios
            // 24/16 = 1.50 and 10/30 = 0.33, the two values checked on the pager.
            try (FileOutputStream out = new FileOutputStream(new File(vault, "ab".charAt(i) + ".png"))) {
                Bitmap.createBitmap(sizes[i][0], sizes[i][1], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The files exist before the app is installed, so they are already in the vault when the
        // category first lists it.
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity home = EnrolmentTest.enrol("1234");

        Activity categories = AppStarter.openTile(home, ScrDashboardActivity.VAULT);
        // no vault policy allows screenshots
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, categories.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        FileListActivity images = AppStarter.openVaultCategory(categories, 3);
        // The list is filled after the screen opens, so the test waits until the adapter exists
        // and holds both files.
        AppStarter.waitUntil(() -> images.adapter != null && images.adapter.getCount() == 2);
        // The second row's title is kept so that it can be compared with the viewer's action bar
        // title after paging.
        String second = images.adapter.items.get(1).title;
        images.listView.performItemClick(images.adapter.getView(0, null, images.listView), 0, 0);
        // The cast fails the test if the screen reached is not the full-screen viewer.
        ImageFullScreenActivity viewer = (ImageFullScreenActivity) AppStarter.followStartedScreens(images);
        viewer.mViewPager.setCurrentItem(1);
        assertEquals(second, viewer.getSupportActionBar().getTitle().toString());
        // each page shows its file's own picture, in its shape
        AppStarter.waitUntil(() -> shapesShown(viewer.mViewPager).size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("1.50", "0.33")), shapesShown(viewer.mViewPager));

        // The same menu item on the list screen turns the list into a grid; after that the grid
        // must be visible and the list gone.
        shadowOf(images).clickMenuItem(ViewIds.view);
        AppStarter.waitUntil(() -> images.gridView.getAdapter() != null);
        assertEquals(View.VISIBLE, images.gridView.getVisibility());
        assertEquals(View.GONE, images.listView.getVisibility());

        FileListActivity videos = AppStarter.openVaultCategory(categories, 5);
        AppStarter.waitUntil(() -> videos.emptyLabel.getVisibility() == View.VISIBLE);
        assertEquals("No files", videos.emptyLabel.getText().toString());
    }

    /** The width to height ratios of the pictures that the pager's pages show. */
    private static Set<String> shapesShown(ViewGroup pager) {
        // A set ignores page order, and two pages of equal ratio would count once.
        Set<String> shapes = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only pages the pager currently holds as children are inspected, and a page without a
            // drawable adds nothing.
            Drawable shown = ((ImageView) pager.getChildAt(i).findViewById(ViewIds.imageView)).getDrawable();
            if (shown != null) {
                // The float cast is needed because int division would turn 10/30 into 0.
                // Locale.ROOT keeps a dot as the decimal sign whatever the default locale.
                shapes.add(String.format(Locale.ROOT, "%.2f", shown.getIntrinsicWidth() / (float) shown.getIntrinsicHeight()));
            }
        }
        return shapes;
    }
}

/*
 * Takes a photo through the camera tile and checks three things: that it is saved into the vault
 * folder, listed under the vault's images category by its file name, and opened full screen with
 * that name as title. The camera's capture request is answered by hand with an 8 by 8 bitmap in
 * the data extra. The saved file's name is kept to compare with the list row and the viewer title.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.ixvetra.msecure.mvault.ui.main.FileListActivity;
import com.ixvetra.msecure.mvault.ui.main.ImageFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VaultAndCameraTest {

    @Test
    public void aPhotoTakenWithTheCameraIsListedUnderImagesInTheVaultAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        // Robolectric's MimeTypeMap starts with no extensions, so the jpg mapping is added to let
        // the saved file be recognised as image/jpeg.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        // Both permissions are granted up front, so opening the camera tile goes straight to the
        // capture request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = EnrolmentTest.enrol("1234");

        Activity camera = AppStarter.openTile(home, ScrDashboardActivity.CAMERA);
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // receiveResult delivers RESULT_OK and the photo to the camera activity as the reply to
        // its capture intent.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, photo);
        assertTrue(camera.isFinishing());
        // Exactly one file in mVault means the photo is the only thing written there.
        File[] saved = app.getDir("mVault", Context.MODE_PRIVATE).listFiles();
        assertEquals(1, saved.length);

        Activity vault = AppStarter.openTile(home, ScrDashboardActivity.VAULT);
        // Category 3 is opened through AppStarter and yields the FileListActivity that the rest of
        // the test works with.
        FileListActivity images = AppStarter.openVaultCategory(vault, 3);
        ListView files = images.findViewById(R.id.rl_lvListRoot);
        // The adapter is set after the screen opens, so the test waits for it.
        AppStarter.waitUntil(() -> files.getAdapter() != null);

        assertEquals(1, files.getAdapter().getCount());
        TextView name = files.getAdapter().getView(0, null, files).findViewById(R.id.firstLine);
        assertEquals(saved[0].getName(), name.getText().toString());

        // The tap on the single row passes a row view built from the adapter, as performItemClick
        // needs one.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Activity viewer = AppStarter.followStartedScreens(images);
        assertEquals(ImageFullScreenActivity.class, viewer.getClass());
        assertEquals(saved[0].getName(), ((AppCompatActivity) viewer).getSupportActionBar().getTitle().toString());
    }
}

/*
 * Takes one photo with the device's camera app and saves it to the app's private "mVault"
 * directory. onCreate arms the cameraReady flag and asks for permissions. onResume launches the
 * capture intent once every permission is granted, clearing the flag first. onActivityResult
 * stores the returned bitmap and then finishes the activity. A denied permission also clears the
 * flag and finishes.
 */
package com.android.cameraapplication;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class CameraActivity extends AppCompatActivity {

  /**
   * Only onCreate sets this; clearing it stops onResume from launching the camera a second time
   * after the capture returns.
   */
  public boolean cameraReady = false;
  public String[] permissions = {permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE};

  /**
   * Requests only the first missing permission, alone and under request code 1, then returns
   * false. The remaining ones are asked for on later calls: each onResume after a dialog calls
   * this again, until every check passes and true comes back.
   */
  public final boolean requestAllPermissions(String[] permissions)
  {
    // check all permissions are granted
    for (String permission : permissions) {
      if (!hasPermission(permission)) {
        ActivityCompat.requestPermissions(CameraActivity.this, new String[] {permission}, 1);
        return false;
      }
    }
    return true;
  }
  public boolean hasPermission(String permission) {
    // Below API 23, permissions are granted at install time, so every check passes.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      return ContextCompat.checkSelfPermission(CameraActivity.this, permission) == PackageManager.PERMISSION_GRANTED;
    }
    return true;
  }



  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Each request carries a single permission, so index 0 holds its result. A denial ends the
    // activity instead of asking again.
    if (requestCode == 1 && grantResults.length > 0
        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
      cameraReady = false;
      finish();
    }
  }

  static final int REQUEST_IMAGE_CAPTURE = 1888;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK) {
      Log.d("CameraDemo", "Pic saved");
      if (requestCode == REQUEST_IMAGE_CAPTURE) {

        // The capture intent is started without an output location, so the result holds only a
        // small bitmap under the "data" extra.
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");

        String myImageName = "img_vault" + Calendar.getInstance().getTime() + ".jpg";

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // getDir creates the directory under the app's private storage if it does not exist yet.
        File directory = cw.getDir("mVault", Context.MODE_PRIVATE);
        File mypath = new File(directory, myImageName);
        FileOutputStream fos = null;
        try {

          fos = new FileOutputStream(mypath);
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // Closing in finally releases the stream even when compress throws.
          try {
            if (fos != null) {
              fos.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        directory.getAbsolutePath();
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {

      Toast toast_does_not_take = Toast.makeText(CameraActivity.this, "Picture was not taken",
          Toast.LENGTH_SHORT);
      toast_does_not_take.show();
    }
    // Runs for every result code, so each outcome, saved, cancelled or other, ends this screen.
    finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera);
    cameraReady = true; // always ready to take new picture at start
    requestAllPermissions(permissions);
  }

  @Override
  public void onResume() {
    super.onResume();

    // The flag is cleared before the launch, so coming back to this activity after the capture
    // does not open the camera again.
    if (cameraReady && (requestAllPermissions(permissions))) {
      cameraReady = false;
      try {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
      } catch (Exception e1) {

        // startActivityForResult throws when no app handles ACTION_IMAGE_CAPTURE. The toast
        // replaces the launch, and because cameraReady is already false, later resumes do not
        // retry.
        Toast.makeText(CameraActivity.this,
            "No app found to perform this task,Please install any camera app to perform action.",
            Toast.LENGTH_LONG).show();
      }
    }
  }
}

/*
 * Shows one image, decoded from the file path in the "image_path" extra. Without extras the
 * ImageView stays empty; an undecodable path gives a null bitmap, which also leaves it blank.
 */
package com.android.cameraapplication;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class ImageShowActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_show);
    ImageView imageView = (ImageView) findViewById(R.id.imageView);

    Bundle b = getIntent().getExtras();
    if (b != null) {
      // Key must match "image_path" set by GridViewDisplayImageActivity.
      Bitmap bitmap = BitmapFactory.decodeFile(b.getString("image_path"));
        imageView.setImageBitmap(bitmap);
      }
  }
}

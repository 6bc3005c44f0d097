package com.android.cameraapplication;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows the images stored in the app's private "imageDir"
 * directory in a grid.
 */
public class GridViewDisplayImageActivity extends AppCompatActivity {
    public GridView gridView;
    public List<Bitmap> bitmaps;
    /** The file of each bitmap, at the same position. */
    public List<String> paths = new ArrayList<>();
    @Override
public void onCreate(
        Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_display_image);
        gridView = (GridView) findViewById(R.id.gridview_android_example);
        List<Bitmap> bitmapsList = new ArrayList<>();





        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // getDir creates "imageDir" if absent, so a fresh install lists no files. listFiles
            // can still return null on an I/O error, hence the check.
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
              Log.d("Files", "Size: "+ files.length);
              for (int i = 0; i < files.length; i++)
              {
                Log.d("Files", "FileName:" + files[i].getName());
                // Each image is decoded at full size, and all of them are held in memory together.
                Bitmap bm = BitmapFactory.decodeFile(files[i].getAbsolutePath());
                // Files that do not decode are skipped, so grid positions follow bitmaps, not
                // files.
                if (bm != null) {
                  bitmapsList.add(bm);
                  paths.add(files[i].getAbsolutePath());
                }}}
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Must be set before setAdapter, because getCount reads bitmaps immediately.
        bitmaps = bitmapsList;
        // Set custom adapter to gridview
        gridView.setAdapter(new GridImageAdapter(this));

        // Implement On Item click listener
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Toast.makeText(getBaseContext(),
                    "Grid Item " + (position + 1) + " Selected", Toast.LENGTH_LONG)
                    .show();

                Intent intent = new Intent(GridViewDisplayImageActivity.this, ImageShowActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // position indexes paths as it does bitmaps, matching getCount. The file's path goes,
                // not the full-size bitmap, which is too large for an intent. The key must match the
                // one ImageShowActivity reads.
                intent.putExtra("image_path", paths.get(position));
                startActivity(intent);
            }
        });
    }

  public class GridImageAdapter extends BaseAdapter {
    public Context context;

    public GridImageAdapter(Context c) {
      context = c;
    }

    @Override
    public int getCount() {
      // Never null here, since bitmaps is assigned before the adapter is attached.
      return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
      ImageView imageView;
      // Recycled views keep their earlier setup. New ones are fixed 300x300 pixel cells, stretched
      // by FIT_XY regardless of aspect ratio.
      if (convertView == null) {
        // if it's not recycled, initialize some attributes
        imageView = new ImageView(context);
        imageView.setLayoutParams(new GridView.LayoutParams(300, 300));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(15, 15, 15, 15);
      } else {
        imageView = (ImageView) convertView;
      }
      if (bitmaps != null && !bitmaps.isEmpty())
        imageView.setImageBitmap(bitmaps.get(position));
      return imageView;
    }
  }
}

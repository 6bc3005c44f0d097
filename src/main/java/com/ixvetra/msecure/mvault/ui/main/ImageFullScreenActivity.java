package com.ixvetra.msecure.mvault.ui.main;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.BitmapTypeRequest;
import app.mobile.vault.core.ColorIds;
import app.mobile.vault.core.DrawableIds;
import app.mobile.vault.core.LayoutIds;
import app.core.ViewIds;
import app.vault.ui.adapter.FinishOnClickListener;
import app.vault.ui.adapter.ImagePagerAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one image, or pages through a list of images starting at a given position.
 */
public class ImageFullScreenActivity extends PhoneActivity {

    public ImageView mImageView;
    public String imageName, imageFile;
    public File currentFile;
    public ViewPager mViewPager;
    public int position;
    public ArrayList<String> imgPaths;
    public Intent intent;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_image_full_screen);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setShowHideAnimationEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorIds.colorPrimaryDark)));

        mImageView = findViewById(ViewIds.imageView);
        mViewPager = findViewById(ViewIds.viewPager);

        intent = getIntent();
        imgPaths = intent.getStringArrayListExtra("imgPath");
        position = intent.getIntExtra("position", 0);
        imageFile = intent.getStringExtra("imgFile");
        imageName = intent.getStringExtra("imageName");
        String isFrom = intent.getStringExtra("isFrom");

        getSupportActionBar().setTitle(imageName);

        /**
         * Check request is for single image view or images through view pager
         */
        if (isFrom != null && isFrom.equalsIgnoreCase("ALL")) {
            mViewPager.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            // imgFile must be present on this path; new File(null) throws.
            currentFile = new File(imageFile);
            BitmapTypeRequest<File> request = Glide.with(this).load(currentFile).asBitmap();
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
            request.placeholder(DrawableIds.apk).error(DrawableIds.apk);
            request.listener(new DialogCallback() {
                @Override
                public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ImageFullScreenActivity.this);
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Unable to load this file");
                    alertDialog.setPositiveButton("OK", new FinishOnClickListener(this));
                    // The error dialog cannot be dismissed by back or an outside touch, leaving OK
                    // as the only way out.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            request.into(mImageView);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            getSupportActionBar().setTitle(imageName);
            ImagePagerAdapter mImagePagerAdapter = new ImagePagerAdapter(ImageFullScreenActivity.this, imgPaths, position);
            mViewPager.setAdapter(mImagePagerAdapter);
            // position must be a valid index into imgPaths.
            mViewPager.setCurrentItem(position);

            mViewPager.getCurrentItem();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps position, currentFile and the title in step with the page shown.
                    position = i;
                    currentFile = new File(imgPaths.get(i));
                    getSupportActionBar().setTitle(currentFile.getName());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** Listens to the loading of the single image, and knows the activity to close when it fails. */
    public abstract class DialogCallback implements RequestListener<File, Bitmap> {
        public final ImageFullScreenActivity activity = ImageFullScreenActivity.this;
    }
}

/*
 * Pager adapter that shows one full-size image per file path. Each page inflates the slide layout
 * and has Glide load the file as a bitmap into its ImageView with disk caching off, showing the
 * apk drawable when loading fails. The page view itself is the key object: instantiateItem adds it
 * to the ViewPager and returns it, and destroyItem removes that same view.
 */
package app.vault.ui.adapter;


import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.BitmapTypeRequest;
import app.core.DrawableIds;
import app.core.LayoutIds;
import app.core.ViewIds;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    // Declare Variables
    public Context context;
    public ArrayList<String> paths;
    public LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<String> paths, int position) {
        this.context = context;
        this.paths = paths;
        PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, so identity comparison is enough.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null root; the view is attached to the container afterwards.
        View itemView = inflater.inflate(LayoutIds.slide, null);
        ImageView imageView =  itemView.findViewById(ViewIds.imageView);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        File f = new File(paths.get(position));
        String name = f.getName();
        BitmapTypeRequest<File> photoRequest = Glide.with(context).load(f).asBitmap();
        photoRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        photoRequest.error(DrawableIds.apk);
        photoRequest.into(imageView);

        // Add the page view to the ViewPager
        ((ViewPager) container).addView(itemView, 0);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}

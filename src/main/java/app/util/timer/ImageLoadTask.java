/*
 * Decodes a bitmap from a file path in the background and sets it on an ImageView when done. The
 * view is held weakly so a pending task does not keep a discarded view alive, and a cancelled task
 * skips onPostExecute.
 */
package app.util.timer;

import app.common.util.AppUtils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageLoadTask extends AsyncTask {
    // Weak reference to avoid memory leaks
    private final WeakReference<ImageView> imageViewRef;

    public ImageLoadTask(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        //objects[0] is the image path
        Bitmap bitmap = AppUtils.decodeBitmap((String) objects[0]);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Object result) {
        Bitmap bitmap= (Bitmap) result;
        // A failed decode leaves the view as it is, which the grid adapter has already cleared.
        if (bitmap != null) {
            ImageView imageView = imageViewRef.get();
            // The view may have been collected while decoding, in which case the bitmap is
            // dropped.
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}

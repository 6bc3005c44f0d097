/*
 * Crops a bitmap to a circle for Glide. It takes the largest centered square of the source, uses
 * it as a clamped shader, and paints an anti-aliased filled circle onto a square ARGB_8888 bitmap.
 * That bitmap is taken from the pool when one of that size is available and is created otherwise.
 * Only pixels inside the circle are painted.
 */
package app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransform extends BitmapTransformation {
    public CircleCropTransform(Context context) {
        super(context);
    }

    /**
     * The requested outWidth and outHeight are not read, so the result size depends only on the
     * source's shorter side.
     */
    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @Nullable Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform==null)
            return null;
        Bitmap bitmap;
        Paint paint;
        BitmapShader shader;
        // For a 200x120 source the diameter is 120, the x offset is (200-120)/2 = 40 and the y
        // offset is 0, so the square is centered horizontally.
        int diameter = Math.min(toTransform.getWidth(), toTransform.getHeight());
        final int width = (toTransform.getWidth() - diameter) / 2;
        final int height = (toTransform.getHeight() - diameter) / 2;
        // Centered square taken from the source
        Bitmap squared = Bitmap.createBitmap(toTransform, width, height, diameter, diameter);
        bitmap = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        paint = new Paint();
        shader = new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // Center and radius are both half the diameter, so the circle touches all four edges; a
        // diameter of 120 gives center (60, 60) and radius 60.
        float r = diameter / 2f;
        canvas.drawCircle(r, r, r, paint);
        return bitmap;
    }

    /**
     * The class name serves as the id, so every instance of this transformation counts as the same
     * one.
     */
    @Override
    public String getId() {
        return CircleCropTransform.class.getName();
    }
}

/*
 * Finger-drawing view that records each touch gesture as a StrokeStyle with its own Path and
 * redraws all of them onto an off-screen bitmap. A down event starts a new path and stroke, moves
 * extend it with quadratic curves through midpoints, and up ends it with a line. Each onDraw
 * clears the bitmap to the background colour, replays every stroke with its colour, width and mask
 * filter, then copies the bitmap to the screen. init must be called before the first draw, because
 * onDraw uses bitmapCanvas and paintBitmap, which only init creates.
 */
package com.app.ssoft.seqritenotes.Views;

import app.util.timer.StrokeStyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PaintView extends View {
        /**
         * Static, so it is shared by all instances; each init call replaces it, and the hosting
         * activity reads it directly.
         */
        public static Bitmap paintBitmap;
        public Paint bitmapPaint;
        public Paint paint;
        public int backgroundColor = Color.WHITE;
        public Canvas bitmapCanvas;
        public int strokeColor;
        public int strokeWidth;
        public Path path;
        /**
         * Nothing in this class removes entries, so every stroke drawn so far is replayed on each
         * frame.
         */
        public ArrayList<StrokeStyle> strokes = new ArrayList<StrokeStyle>();

        /**
         * Read into each new StrokeStyle in touchStart, so changing these affects only strokes
         * begun afterwards.
         */
        public boolean embossEnabled;
        public boolean blurEnabled;

        public float lastX;
        public float lastY;

        public MaskFilter embossFilter;
        public MaskFilter blurFilter;

        /**
         * The bitmap is sized to the full display in pixels rather than to the view; the default
         * colour and width apply to strokes started after this call.
         */
        public void init(DisplayMetrics metrics)
        {
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
                paintBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(paintBitmap);

                strokeColor = Color.RED;
                strokeWidth = 20;
        }

        public PaintView(Context context) {
                this(context, null);

        }

        public PaintView(Context context, AttributeSet att) {
                super(context, att);
                bitmapPaint = new Paint(Paint.DITHER_FLAG);

                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.RED);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(null);
                paint.setAlpha(0xff);

                // Light direction (1,1,1), ambient 0.4, specular 6 and blur radius 3.5 for the
                // emboss; the blur filter uses radius 5 in NORMAL style.
                embossFilter = new EmbossMaskFilter(new float[] {1f, 1f, 1f}, 0.4f, 6, 3.5f);
                blurFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);

        }

        @Override
        public void onDraw(Canvas canvas) {
                canvas.save();
                // The whole bitmap is cleared every frame and rebuilt from the stroke list, so
                // drawing cost grows with the number of strokes.
                bitmapCanvas.drawColor(backgroundColor);

                for (StrokeStyle stroke : strokes)
                {
                        paint.setColor(stroke.color);
                        paint.setStrokeWidth(stroke.strokeWidth);
                        // Cleared per stroke so that one stroke's filter does not carry over to
                        // the next.
                        paint.setMaskFilter(null);

                        // If a stroke has both flags set, only the emboss filter is applied.
                        if (stroke.dashed)
                        {
                                paint.setMaskFilter(embossFilter);
                        }
                        else if (stroke.smooth)
                        {
                                paint.setMaskFilter(blurFilter);
                        }

                        bitmapCanvas.drawPath(stroke.path, paint);
                }

                canvas.drawBitmap(paintBitmap, 0, 0, bitmapPaint);
                canvas.restore();
        }

        /**
         * A move shorter than 4 pixels on both axes is ignored: from (10,10), a move to (12,13)
         * gives dx 2 and dy 3 and is skipped, while (15,10) gives dx 5 and adds a curve ending at
         * (12.5,10).
         */
        private static final float TOUCH_TOLERANCE = 4;

        private void touchStart(float x, float y) {
                path = new Path();
                StrokeStyle fp = new StrokeStyle(strokeWidth, embossEnabled, blurEnabled, strokeColor, path);
                // The stroke holds this same Path object, so later quadTo and lineTo calls change
                // the stored stroke directly.
                strokes.add(fp);
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;

                invalidate();
        }

        private void touchMove(float x, float y) {
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);

                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                        // The previous point serves as the control point and the midpoint as the
                        // end, which joins segments into a smooth curve.
                        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                        lastX = x;
                        lastY = y;
                }

                invalidate();
        }

        private void touchUp() {
                // Draws to the last accepted point, not to the up event's coordinates, so a final
                // movement under the tolerance is dropped.
                path.lineTo(lastX, lastY);
                invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
                float x = event.getX();
                float y = event.getY();

                switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                                touchStart(x, y);
                                break;
                        case MotionEvent.ACTION_MOVE:
                                touchMove(x, y);
                                break;
                        case MotionEvent.ACTION_UP:
                                touchUp();
                                break;
                }
                // Returning true for every event keeps the view receiving the MOVE and UP events
                // that follow a DOWN.
                return true;
        }

}

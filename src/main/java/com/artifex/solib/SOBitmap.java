/*
 * Wraps an Android Bitmap together with a rectangle, so several SOBitmap objects can share one
 * pixel buffer while each addresses its own region. Each allocating constructor increments the
 * static counter b and stores the result in a, and a region built from another SOBitmap copies
 * that id. compareTo orders by the bitmap's byte count and then by id. The method a(dst, alpha)
 * checks formats and rectangles, then passes both source buffers and the destination region to the
 * native nativeMergePixels.
 */
package com.artifex.solib;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class SOBitmap implements Comparable<SOBitmap> {
   public enum Type
   {
      /**
       * RGBA8888 maps to ARGB_8888 and A8 maps to ALPHA_8; RGB555 and RGB565 both become RGB_565.
       */
      A8, RGB555, RGB565, RGBA8888;
   };

   /**
    * Leaves bitmap and rect null; compareTo treats a null bitmap as zero bytes.
    */
   public SOBitmap() {
   }

   public SOBitmap(int width, int height) {
      this(width, height, Type.RGB565);
   }
   
   public SOBitmap(int width, int height, Type type) {
      // b starts at 0, so the first allocation gets id 1 and each later one gets the next integer.
      b++;
      a = b;
      Bitmap.Config bmpType;
      switch (type) {
      case RGBA8888:
         bmpType = Bitmap.Config.ARGB_8888;
         break;
      case A8:
         bmpType = Bitmap.Config.ALPHA_8;
         break;
      // RGB555 falls back to RGB_565
      case RGB565: // fall through
      default:
         bmpType = Bitmap.Config.RGB_565;
      }
      bitmap = Bitmap.createBitmap(width, height, bmpType);
      rect = new Rect(0, 0, width, height);
   }
   
   /**
    * The parent's Bitmap object is shared, not copied, and the rectangle is given as left, top,
    * right, bottom; recycling through either object affects both.
    */
   public SOBitmap(SOBitmap bitmap, int x, int y, int right, int bottom) {
      a = bitmap.a;
      this.bitmap = bitmap.bitmap;
      rect = new Rect(x, y, right, bottom);
   }
   
   @Override
   public int compareTo(SOBitmap arg0) {
      // A null bitmap counts as 0 bytes. Two 100x100 RGB_565 bitmaps are both 20000 bytes, so the
      // id decides; region views of one bitmap share the bitmap and id, so they compare as 0 even
      // when their rectangles differ.
      int rbytes = 0;
      if (bitmap != null)
         rbytes = bitmap.getByteCount();
      int lbytes = 0;
      if (arg0.bitmap != null)
         lbytes = arg0.bitmap.getByteCount();
      if (rbytes > lbytes)
         return 1;
      else if (rbytes < lbytes)
         return -1;
      
      // break tie comparison by id
      if (a > arg0.a)
         return 1;
      else if (a < arg0.a)
         return -1;
      
      return 0;
   }
   
   public void a(SOBitmap dst, SOBitmap alpha) {
      if (dst == null || alpha == null)
         throw new NullPointerException();
      // Rect.equals compares all four edges, so the mask's rectangle must match the source in
      // position as well as size.
      if (!rect.equals(alpha.rect)) {
         throw new IllegalArgumentException("alphaCombine's source bitmaps must have identical dimensions");
      }
      if (b().getConfig() != Bitmap.Config.RGB_565) {
         throw new IllegalArgumentException("alphaCombine's source bitmap must be RGB_565 format");
      }
      if (alpha.b().getConfig() != Bitmap.Config.ALPHA_8) {
         throw new IllegalArgumentException("alphaCombine's source alpha mask must be ALPHA_8 format");
      }
      if (dst.b().getConfig() != Bitmap.Config.ARGB_8888) {
         throw new IllegalArgumentException("alphaCombine's destination bitmap must be ARGB_8888 format");
      }
      
      Rect dstRect = dst.d();
      nativeMergePixels(dst.bitmap,
            dstRect.left, dstRect.top, dstRect.width(), dstRect.height(),
            bitmap,
            alpha.bitmap,
            rect.left, rect.top, rect.width(), rect.height());
   }

   public void a() {
      // Checking first makes repeated calls harmless.
      if (!bitmap.isRecycled())
         bitmap.recycle();
   }
   
   public Bitmap b() {
      return bitmap;
   }
   
   /**
    * Height of the rectangle; f gives its width.
    */
   public int c() {
      return rect.bottom - rect.top;
   }
   
   public Rect d() {
      return rect;
   }
   
   public int f() {
      return rect.right - rect.left;
   }

   public static int b;
   public int a;
   public Bitmap bitmap;
   public Rect rect;

   /**
    * Declared native, so its body lives in a native library loaded at run time.
    */
   public final native void nativeMergePixels(Bitmap dst,
         int x, int y, int width, int height,
         Bitmap src1, Bitmap src2,
         int x1, int y1, int width1, int height1);
}

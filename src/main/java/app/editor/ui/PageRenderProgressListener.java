/*
 * Wraps another progress listener to finish a page render. Unless d is set, it stops the render;
 * on status 0 it copies j, k and l into m, n and p and, when E is set, stores an averaged corner
 * colour in q. A nonzero status is printed. Either way, the status then goes to the wrapped
 * listener.
 */
package app.editor.ui;

import android.graphics.Color;

import com.artifex.solib.SOBitmap;
import com.artifex.sonui.editor.DocPageView;

import app.doc.ProgressListener;

public class PageRenderProgressListener implements ProgressListener
{
    public PageRenderProgressListener(final DocPageView pageView, final ProgressListener listener)
    {
        this.pageView = pageView;
        this.listener = listener;
    }

    @Override
    public void progress(int status)
    {
        // When d is set nothing happens: stopRender is not called and the wrapped listener never
        // gets this status.
        if (pageView.d)
            return;
        pageView.stopRender();
        if (status == 0)
        {
            // These copies must come before sampling, because the sample reads the m just
            // assigned.
            pageView.m = pageView.j;
            pageView.n.set(pageView.k);
            pageView.p = pageView.l;

            // average the colors of the four (slightly inset) corners of the bitmap
            SOBitmap bitmap = pageView.m;
            int dbgRgb = 0;
            if (pageView.E)
            {
                if (bitmap == null || bitmap.d() == null
                    || bitmap.b() == null)
                {
                    // -1 marks that there was no bitmap or no pixel data; when E is clear q gets
                    // 0.
                    dbgRgb = -1;
                }
                else
                {
                    // Inset 5 pixels from each edge: for edges (0, 0, 100, 200) the samples are
                    // (5, 5), (95, 5), (5, 195) and (95, 195).
                    int cornerSample = 5;
                    int left = bitmap.d().left + cornerSample;
                    int top = bitmap.d().top + cornerSample;
                    int right = bitmap.d().right - cornerSample;
                    int bottom = bitmap.d().bottom - cornerSample;
                    int[] samples = {
                        bitmap.b().getPixel(left, top),
                        bitmap.b().getPixel(right, top),
                        bitmap.b().getPixel(left, bottom),
                        bitmap.b().getPixel(right, bottom)
                    };

                    int xr = 0;
                    int xg = 0;
                    int xb = 0;
                    int xa = 0;
                    for (int sample = 0; sample < samples.length; sample++)
                    {
                        xr += (samples[sample] >> 16) & 0xFF;
                        xg += (samples[sample] >> 8) & 0xFF;
                        xb += samples[sample] & 0xFF;
                        // >>> 24 avoids sign extension, so a pixel 0xFF336699 gives alpha 255, not
                        // -1, and red 51, green 102, blue 153.
                        xa += samples[sample] >>> 24;
                    }
                    // Integer division truncates: reds 10, 11, 11, 11 sum to 43 and average to 10.
                    xa /= samples.length; xr /= samples.length; xg /= samples.length; xb /= samples.length;
                    dbgRgb = Color.argb(xa, xr, xg, xb);
                }
            }
            pageView.q = dbgRgb;
        }
        else
        {
            System.out.printf("render error %d for page %d  %n", status, pageView.b);
        }
        listener.progress(status);
    }

    final public DocPageView pageView;
    final public ProgressListener listener;
}

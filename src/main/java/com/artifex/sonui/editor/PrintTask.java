/*
 * Renders the selected pages of an SODoc into a PrintedPdfDocument on a background thread, then
 * writes it to the descriptor passed to PrintAdapter.onWrite. The document, printable size,
 * attributes and preview flag all come from its PrintAdapter, so that adapter's onLayout must have
 * run first. onPreExecute links the CancellationSignal to the task through CancelListener. A
 * cancelled task stops at the next page boundary, and onCancelled then reports the cancellation
 * and closes the PDF. Chosen pages are recorded in selectedPages, so the ranges that were written
 * can be reported back through the callback.
 */
package com.artifex.sonui.editor;

import app.editor.ui.PrintPageUpdateListener;
import app.editor.ui.ProgressCountdownListener;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.pdf.PrintedPdfDocument;
import android.util.SparseIntArray;

import com.artifex.solib.SOBitmap;
import com.artifex.solib.SOPage;
import com.artifex.solib.SORender;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class PrintTask extends AsyncTask<Void, Void, Void>
{
    public final PageRange[]                                    ranges;
    public final CancellationSignal                             signal;
    public final PrintDocumentAdapter.WriteResultCallback       callback;
    /**
     * The key is the output position and the value is the document page index; toPageRanges reads
     * only the values.
     */
    public final SparseIntArray                                 selectedPages = new SparseIntArray();
    public final ParcelFileDescriptor                           descriptor;
    public final PrintAdapter                                   adapter;

    public PrintTask(PrintAdapter adapter,
                     CancellationSignal signal,
                     PageRange[] ranges,
                     ParcelFileDescriptor descriptor,
                     PrintDocumentAdapter.WriteResultCallback callback)
    {
        this.adapter = adapter;
        this.signal = signal;
        this.ranges = ranges;
        this.descriptor = descriptor;
        this.callback = callback;
    }

    @Override
    public void onPreExecute()
    {
        // This runs before doInBackground, so a cancel from the framework reaches the task from
        // the first page on.
        signal.setOnCancelListener(new CancelListener(this));
    }

    @Override
    public Void doInBackground(Void... params)
    {
        // Stored on the adapter so that onCancelled can close the same document.
        adapter.pdfDocument = new PrintedPdfDocument(adapter.context, adapter.printAttributes);

        // ratio maps printable-area pixels onto the PDF content rectangle. The smaller ratio is
        // used so both dimensions fit.
        final float xratio = (float) adapter.pdfDocument.getPageContentRect().width() / (float) adapter.getPrintableWidth(adapter);
        final float yratio = (float) adapter.pdfDocument.getPageContentRect().height() / (float) adapter.getPrintableHeight(adapter);
        final float ratio = Math.min(xratio, yratio);

        int pageCount = adapter.doc.i();
        int selectedIndex = 0;

        for (int i = 0; i < pageCount; ++i)
        {
            // Cancellation is checked once per page, so a page that has started finishes rendering
            // before the task stops.
            if (isCancelled())
            {
                return null;
            }

            if (adapter.containsPage(ranges, i))
            {
                // record the selected pages so we can construct
                // the new page range after printing.
                selectedPages.append(selectedIndex, i);

                // print one page
                final PdfDocument.Page page = adapter.pdfDocument.startPage(i);
                final Canvas canvas = page.getCanvas();

                SOPage sopage = adapter.doc.getPage(i, new PrintPageUpdateListener(this));
                // size the output bitmap to fit the printable area
                PointF fitsize = sopage.zoomToFitRect(adapter.getPrintableWidth(adapter), adapter.getPrintableHeight(adapter));
                // Example for a preview: a fit zoom of 2.0 becomes 0.4. The bitmap is then about a
                // fifth of the full size, and areaToDraw is stretched five times back, so the page
                // takes the same space at lower detail.
                float zoomForHQ = 1.0f;
                if ( adapter.printPreview )
                    zoomForHQ = 5.0f;   // previews are rendered at a lower zoom and scaled up
                double zoom = Math.max(fitsize.x, fitsize.y);
                zoom = zoom / zoomForHQ;
                Point render_size = sopage.sizeAtZoom(zoom);

                // create area into which to draw hq bitmap
                Rect areaToDraw = new Rect(0,0,render_size.x,render_size.y);
                // The compound assignment truncates to int. Multiplying by ratio does the scaling
                // that PrintHelper2 does on the canvas.
                areaToDraw.right *= ratio * zoomForHQ;
                areaToDraw.bottom *= ratio * zoomForHQ;

                // bitmap to render the page into
                SOBitmap bm = new SOBitmap(render_size.x, render_size.y);

                PointF scroll = new PointF(0, 0);
                // The latch goes to the progress listener, and awaiting it keeps the bitmap from
                // being drawn before rendering has finished.
                CountDownLatch latch = new CountDownLatch(1);
                SORender render = sopage.a(zoom, scroll, bm, new ProgressCountdownListener(this, latch), false);

                // wait for render to complete
                try {
                    latch.await();
                }catch(InterruptedException ex){ }

                // draw the rendered bitmap to the page
                canvas.drawBitmap(bm.b(), null, areaToDraw, null);

                render.destroy();
                sopage.c();
                adapter.pdfDocument.finishPage(page);
                // Counts only printed pages, so output positions in selectedPages stay contiguous
                // from zero.
                selectedIndex++;
            }
        }

        try
        {
            // write output file
            adapter.pdfDocument.writeTo(new FileOutputStream(descriptor.getFileDescriptor()));

            // Reports document page indices that were actually written, merged into ranges.
            PageRange[] pageRanges = adapter.toPageRanges(selectedPages);
            callback.onWriteFinished(pageRanges);
        }
        catch (IOException e)
        {
            callback.onWriteFailed(null);
        }
        finally
        {
            // Closing in finally releases the document whether the write succeeded or failed.
            adapter.pdfDocument.close();
        }
        return null;
    }

    @Override
    public void onCancelled(Void aVoid)
    {
        // AsyncTask calls this instead of onPostExecute once cancel has been called, so the
        // framework learns the write was cancelled.
        callback.onWriteCancelled();
        adapter.pdfDocument.close();
    }
}

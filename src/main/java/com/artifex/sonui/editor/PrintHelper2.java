/*
 * Prints an SODoc by rendering every page into a temporary PDF file under the external cache
 * directory, then streaming that file to the print framework. The anonymous adapter's onLayout
 * computes the printable pixel area into this object's fields and then calls renderToFile, which
 * reads those fields and printAttributes, so they must be set first. onWrite copies the finished
 * file to the destination and reports all pages. onFinish deletes the file. Rendering happens
 * synchronously inside onLayout, and each page waits on a latch until its render is done.
 */
package com.artifex.sonui.editor;

import app.doc.FileHelper;
import app.editor.ui.PrintHelper2PageListener;
import app.editor.ui.PrintHelper2ProgressListener;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;

import com.artifex.solib.SOBitmap;
import com.artifex.solib.SODoc;
import com.artifex.solib.SOPage;
import com.artifex.solib.SORender;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

@TargetApi(19)
public class PrintHelper2
{
    /**
     * Written by onLayout and read by renderToFile to create the PrintedPdfDocument.
     */
    public PrintAttributes printAttributes;
    public int printableWidth;
    public int printableHeight;


    public void print(final Context context, final SODoc doc)
    {
        // A random UUID gives each print call its own file name, so two jobs never write the same
        // temporary file.
        final String path = context.getExternalCacheDir() + "/print/" + UUID.randomUUID() + ".pdf";


        PrintDocumentAdapter printAdapter = new PrintDocumentAdapter()
        {
            @Override
            public void onFinish()
            {
                try {
                    File file = new File(path);
                    file.delete();
                } catch (NullPointerException e) {
                    // no biggy.
                }
            }

            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata)
            {
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }

                // Must be set before renderToFile runs, since that method builds its PDF from
                // these attributes.
                printAttributes = newAttributes;

                // Same pixel computation as PrintAdapter. Example: 300 dpi, 8500 mil width and 250
                // mil margins give 2550 - 150 = 2400 pixels.
                float f = Math.max(
                        newAttributes.getResolution().getHorizontalDpi(),
                        newAttributes.getResolution().getVerticalDpi());

                int width = (int)(f * newAttributes.getMinMargins().getLeftMils() / 1000);
                width += (int)(f * newAttributes.getMinMargins().getRightMils() / 1000);
                int newX = newAttributes.getMediaSize().getWidthMils();
                newX = (int)(newX * f / 1000);
                newX = newX - width;

                if (printableWidth != newX)
                {
                    printableWidth = newX;
                }

                int height = (int)(f * newAttributes.getMinMargins().getTopMils() / 1000);
                height += (int)(f * newAttributes.getMinMargins().getBottomMils() / 1000);
                int newY = newAttributes.getMediaSize().getHeightMils();
                newY = (int)(newY * f / 1000);
                newY = newY - height;

                if (printableHeight != newY)
                {
                    printableHeight = newY;
                }

                File printFolder = new File(path);
                printFolder.mkdirs();
                // Clearing any earlier file at path means the isFile check below only succeeds on
                // output from this render.
                FileHelper.deleteFile(path);

                renderToFile(context, doc, path);
                // renderToFile deletes the file when writing fails, so a missing file here means
                // rendering did not complete.
                if (!new File(path).isFile()) {
                    callback.onLayoutFailed("Unable to write print file");
                    return;
                }

                // No page count is set, so the framework is not told how many pages the file
                // holds.
                PrintDocumentInfo info = new PrintDocumentInfo.Builder("Name of file").
                        setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).
                        build();

                // true marks the layout as changed, so the framework follows with onWrite.
                callback.onLayoutFinished(info, true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback)
            {
                InputStream input = null;
                OutputStream output = null;

                try {

                    input = new FileInputStream(path);
                    output = new FileOutputStream(destination.getFileDescriptor());

                    byte[] buf = new byte[1024];
                    int bytesRead;

                    // read returns -1 at end of file, which ends the loop; the buffer size only
                    // affects how many passes the copy takes.
                    while ((bytesRead = input.read(buf)) > 0) {
                        output.write(buf, 0, bytesRead);
                    }

                    // The file always holds every document page, so ALL_PAGES is reported whatever
                    // ranges were requested.
                    callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });

                } catch (FileNotFoundException ee){
                    // The rendered file is missing, so the write cannot complete.
                    callback.onWriteFailed(ee.toString());
                } catch (Exception e) {
                    // Catch the exception
                    callback.onWriteFailed(e.toString());
                }
                finally {
                    try {
                        if (input != null)
                            input.close();
                        if (output != null)
                            output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        };

        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        printManager.print(Utilities.getApplicationName(context) + " Document", printAdapter, null);
    }


    /**
     * Draws each page as a rendered bitmap onto a PDF page, then writes the whole PDF to path. It
     * depends on printAttributes, printableWidth and printableHeight from onLayout; zero printable
     * sizes would make the ratios below infinite.
     */
    public final void renderToFile(Context context, SODoc doc, String path)
    {

        PrintedPdfDocument pdfDocument = new PrintedPdfDocument(context, printAttributes);

        // ratio maps the printable area in pixels onto the PDF content rectangle. Taking the
        // smaller of the two ratios keeps both dimensions inside the content area.
        final float xratio = (float) pdfDocument.getPageContentRect().width() / (float) printableWidth;
        final float yratio = (float) pdfDocument.getPageContentRect().height() / (float) printableHeight;
        final float ratio = Math.min(xratio, yratio);

        int pageCount = doc.i();

        for (int i = 0; i < pageCount; ++i)
        {
            // print one page
            final PdfDocument.Page page = pdfDocument.startPage(i);
            final Canvas canvas = page.getCanvas();

            // Scaling the canvas, rather than the target rectangle, lets the bitmap be drawn at
            // its own pixel size while landing inside the content rectangle.
            float fwScale = 1 * ratio;
            float fhScale = 1 * ratio;
            canvas.scale(fwScale, fhScale);

            SOPage sopage = doc.getPage(i, new PrintHelper2PageListener(this));
            // The larger of the two values from zoomToFitRect is used as the render zoom.
            PointF fitsize = sopage.zoomToFitRect(printableWidth, printableHeight);

            double zoom = Math.max(fitsize.x, fitsize.y);

            Point render_size = sopage.sizeAtZoom(zoom);

            // create area into which to draw hq bitmap
            Rect areaToDraw = new Rect(0,0,render_size.x,render_size.y);

            // high quality hi-res bitmap to work from
            SOBitmap bm = new SOBitmap(render_size.x, render_size.y);

            PointF scroll = new PointF(0, 0);
            // The latch is handed to the progress listener; waiting on it keeps the bitmap from
            // being drawn before the render has filled it.
            CountDownLatch latch = new CountDownLatch(1);
            SORender render = sopage.a(zoom / 1.0f, scroll, bm, new PrintHelper2ProgressListener(this, latch), false);

            // wait for render to complete
            try {
                latch.await();
            }catch(InterruptedException ex){ }

            // draw the rendered bitmap to the page
            canvas.drawBitmap(bm.b(), null, areaToDraw, null);

            // Each page's render is destroyed before the next page starts, so only one page render
            // is alive at a time.
            render.destroy();
            sopage.c();
            pdfDocument.finishPage(page);
        }

        // If writing throws IOException the partial file is deleted, which makes onLayout report
        // failure. The PDF document is closed in every case.
        File pdf = new File(path);
        try {
            // write output file
            FileOutputStream out = new FileOutputStream(pdf);
            try {
                pdfDocument.writeTo(out);
            } finally {
                out.close();
            }
        }
        catch (IOException e)  { pdf.delete(); }
        finally {
            pdfDocument.close();
        }
    }




}

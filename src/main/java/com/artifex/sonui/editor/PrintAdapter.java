/*
 * Connects an SODoc to the Android print framework. onLayout turns the chosen media size,
 * resolution and minimum margins into a printable area in pixels, stores it in fields that
 * PrintTask reads later, and reports a page count. onWrite hands the requested page ranges and
 * output descriptor to a PrintTask on the thread pool. That task fills pdfDocument and uses
 * containsPage and toPageRanges to choose pages and report them back. onLayout must run before
 * onWrite, so that printAttributes and the printable size are set when the task reads them.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.util.SparseIntArray;

import com.artifex.solib.SODoc;

import java.util.ArrayList;
import java.util.List;

public class PrintAdapter extends PrintDocumentAdapter
{
    public final SODoc doc;
    public PrintAttributes printAttributes;
    public int printableWidth;
    public int printableHeight;
    public PrintDocumentInfo documentInfo;
    public final Context context;
    /**
     * Shared with PrintTask: the task creates and writes it, and closes it from either its
     * background work or its cancel path.
     */
    public PrintedPdfDocument pdfDocument = null;
    /**
     * Set in onLayout from the framework metadata; PrintTask renders preview pages at a lower
     * zoom.
     */
    public boolean printPreview;

    public static int getPrintableWidth(PrintAdapter pa)
    {
        return pa.printableWidth;
    }

    public static int getPrintableHeight(PrintAdapter pa)
    {
        return pa.printableHeight;
    }

    public PrintAdapter(PrintHelper helper, SODoc doc, Context ctx)
    {
        this.doc = doc;
        context = ctx;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata)
    {
        if (cancellationSignal.isCanceled())
        {
            callback.onLayoutCancelled();
            return;
        }

        printPreview = metadata.getBoolean(PrintDocumentAdapter.EXTRA_PRINT_PREVIEW);

        // The larger of the two DPI values is used for both axes, so the pixel sizes below are
        // square.
        float f = Math.max(
                newAttributes.getResolution().getHorizontalDpi(),
                newAttributes.getResolution().getVerticalDpi());

        // Example: at 300 dpi with 8500 mil media width and 250 mil side margins, each margin
        // gives 300*250/1000 = 75, so width is 150; newX becomes 2550 - 150 = 2400 pixels.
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

        printAttributes = newAttributes;

        try
        {
            // The result of doc.i() becomes the reported page count; any exception here becomes
            // onLayoutFailed(null), so the framework does not go on to call onWrite.
            int nPages = doc.i();

            PrintDocumentInfo info = new PrintDocumentInfo.Builder("PrintJob.pdf").
                    setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).
                    setPageCount(nPages).
                    build();

            documentInfo = info;
            // Passing true marks the layout as changed, which makes the framework ask for new
            // content through onWrite.
            callback.onLayoutFinished(info, true);
        }
        catch (Exception e)
        {
            callback.onLayoutFailed(null);
            e.printStackTrace();
        }
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback)
    {
        if (cancellationSignal.isCanceled())
        {
            callback.onWriteCancelled();
            return;
        }

        PrintTask task = new PrintTask(this, cancellationSignal, pages, destination, callback);
        // onWrite returns at once; the task reports success, failure or cancellation through the
        // callback later.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
    }

    @Override
    public void onFinish()
    {
    }

    /**
     * Merges page indices, read in SparseIntArray key order, into inclusive ranges wherever the
     * next value is at most one above the current end. Example: values 0,1,2,5,7,8 give [0-2],
     * [5-5], [7-8]. An empty array gives an empty result.
     */
    public final PageRange[] toPageRanges(SparseIntArray pageIndicies)
    {
        List<PageRange> pageRanges = new ArrayList<PageRange>();

        for (int i = 0, size = pageIndicies.size(); i < size; ++i)
        {
            int start = pageIndicies.valueAt(i), end = start;

            // extend the range while the next page index follows on
            while (i + 1 < size && pageIndicies.valueAt(i + 1) - end <= 1)
            {
                ++i;
                end = pageIndicies.valueAt(i);
            }

            pageRanges.add(new PageRange(start, end));
        }

        PageRange[] ranges = new PageRange[pageRanges.size()];
        pageRanges.toArray(ranges);

        return ranges;
    }

    /**
     * Both range ends are inclusive; returns false for an empty array.
     */
    public final boolean containsPage(PageRange[] pageRanges, int pageIndex)
    {
        for (PageRange range : pageRanges)
        {
            if (range.getStart() <= pageIndex && range.getEnd() >= pageIndex)
            {
                return true;
            }
        }
        return false;
    }

}

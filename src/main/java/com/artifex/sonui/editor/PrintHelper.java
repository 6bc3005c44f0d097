/*
 * Starts a system print job for an SODoc by giving the Android PrintManager a new PrintAdapter.
 * All layout and page rendering then happen in that adapter's callbacks.
 */
package com.artifex.sonui.editor;

import android.annotation.TargetApi;
import android.content.Context;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;

import com.artifex.solib.SODoc;

@TargetApi(19)
public class PrintHelper
{
    public void print(Context context, SODoc doc)
    {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = new PrintAdapter(this, doc, context);

        String jobName = "Print Job Name";

        printManager.print(jobName, printAdapter, null);
    }
}

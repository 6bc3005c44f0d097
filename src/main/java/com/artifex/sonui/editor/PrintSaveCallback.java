package com.artifex.sonui.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.print.PrintManager;

import com.artifex.solib.SODocSaveListener;

/**
 * Save listener for printing: dismisses the spinner, then hands the saved pdf to the print
 * framework or shows the error code.
 */
public class PrintSaveCallback implements SODocSaveListener
{
    public final ProgressDialog dialog;
    public final Context context;
    public final String path;

    /**
     * The PrintHelperPdf argument is not stored.
     */
    public PrintSaveCallback(PrintHelperPdf pdf, ProgressDialog dialog, String path, Context context)
    {
        this.dialog = dialog;
        this.path = path;
        this.context = context;
    }

    @Override
    public void onComplete(int status, int errorCode)
    {
        dialog.dismiss();

        if (status == 0)
        {
            // Save succeeded; print the pdf file
            PdfPrintAdapter pa = new PdfPrintAdapter(this);
            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

            // let printing know what we're printing
            String jobName = Utilities.getApplicationName(context) + " Document";

            // Null attributes leave the print dialog to choose its defaults.
            printManager.print(jobName, pa, null);
        }
        else
        {
            // Save failed; no print job will end to clear the flag, so clear it here, and show
            // the error message
            PrintHelperPdf.setPrinting(false);
            String msg = String.format(context.getString(R.string.sodk_editor_error_saving_document_code), errorCode);
            // The cast requires context to be an Activity.
            Utilities.showMessage((Activity) context, context.getString(R.string.sodk_editor_error), msg);
        }
    }
}

/*
 * Starts printing an SODoc. The document is exported to a uniquely named temporary PDF while a
 * non-cancelable spinner shows, and PrintSaveCallback takes over once the save completes. The
 * static printing flag blocks overlapping requests; PdfPrintAdapter.onFinish clears it, and so
 * does the callback when the save fails.
 */
package com.artifex.sonui.editor;

import app.doc.FileHelper;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import com.artifex.solib.SODoc;

import java.util.UUID;

@TargetApi(19)
public class PrintHelperPdf
{
    public static boolean printing;

    public static void setPrinting(boolean b)
    {
        printing = b;
    }

    public void print(Context context, SODoc document)
    {
        // A request made while another is still pending returns with no effect.
        if (printing) return;
        printing = true;

        // create temporary file location
        String path = FileHelper.getTempRoot(context) + "/print/" + UUID.randomUUID() + ".pdf";
        FileHelper.preparePath(path);

        // Clears anything already at that path before the export writes there.
        FileHelper.deleteFile(path);

        // open progress spinner
        ProgressDialog progDlg = new ProgressDialog(context);
        // If the context's window cannot host the dialog, the error is ignored and the export
        // still proceeds.
        try {
            progDlg.show();
        }
        catch (WindowManager.BadTokenException e) {
        }
        progDlg.setCancelable(false);
        progDlg.setIndeterminate(true);
        progDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progDlg.setContentView(R.layout.sodk_editor_wait_spinner);

        // export as pdf
        PrintSaveCallback cb = new PrintSaveCallback(this, progDlg, path, context);
        // cb dismisses the spinner, then either opens the print job or shows the save error.
        document.saveToPDF(path, false, cb);
    }
}

/*
 * Hands a PDF that was already exported to a temporary path to the Android print framework. The
 * path comes from the PrintSaveCallback that creates this adapter. The framework calls onLayout,
 * then onWrite, then onFinish. onWrite copies the file's bytes into the framework's destination,
 * reading through FileHelper.secureFS when one is set or through a plain FileInputStream
 * otherwise. onFinish deletes the temporary file and clears PrintHelperPdf's printing flag so that
 * a new print can begin.
 */
package com.artifex.sonui.editor;

import app.doc.FileHelper;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.artifex.solib.SOSecureFS;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PdfPrintAdapter extends PrintDocumentAdapter
{
    /**
     * Supplies the temporary PDF path, which both onWrite and onFinish read.
     */
    public final PrintSaveCallback saveCallback;

    public PdfPrintAdapter(PrintSaveCallback callback)
    {
        this.saveCallback = callback;
    }

    public void onFinish()
    {
        // The temporary file is removed here, so nothing may need it after the job ends; clearing
        // the flag pairs with PrintHelperPdf.print setting it.
        FileHelper.deleteFile(saveCallback.path);
        PrintHelperPdf.setPrinting(false);
    }

    /**
     * The layout ignores the print attributes; passing true to onLayoutFinished marks the content
     * as changed, so the framework goes on to request a write.
     */
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata)
    {
        // Respond to cancellation request
        if (cancellationSignal.isCanceled())
        {
            callback.onLayoutCancelled();
            return;
        }

        // Return print information to print framework
        PrintDocumentInfo info = new PrintDocumentInfo
                .Builder("Name of file")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // Content layout reflow is complete
        callback.onLayoutFinished(info, true);
    }

    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback)
    {
        Object input = null;
        OutputStream output = null;

        try {
            // open the saved pdf, through the secure file system if there is one
            String path = saveCallback.path;
            // If the path is null, input stays null, the loop writes nothing, and success is
            // still reported.
            if (path != null)
            {
                // The copy loop reads FileHelper.secureFS again and, when it is null, casts input
                // to FileInputStream, so both checks must see the same value.
                SOSecureFS secureFS = FileHelper.secureFS;
                if (secureFS != null)
                {
                    input = secureFS.getFileHandleForReading(path);
                }
                else
                {
                    try {
                        input = new FileInputStream(path);
                    } catch (FileNotFoundException | SecurityException e) {
                        input = null;
                        throw e;
                    }
                }
            }
            output = new FileOutputStream(destination.getFileDescriptor());

            // The file is copied in 1024-byte chunks; a 2500-byte file is read as 1024, 1024 and
            // 452 bytes, and the next read returns -1, which ends the loop.
            byte[] buf = new byte[1024];
            while (true)
            {
                // a failed read ends the copy with an error
                int bytesRead = -1;
                if (input != null)
                {
                    SOSecureFS secureFS = FileHelper.secureFS;
                    if (secureFS != null)
                    {
                        bytesRead = secureFS.readFromFile(input, buf);
                    }
                    else
                    {
                        try {
                            bytesRead = ((FileInputStream) input).read(buf);
                        } catch (IOException e) {
                            throw e;
                        }
                    }
                }
                // Any result of zero or less stops the copy, including a null input, which leaves
                // bytesRead at -1.
                if (bytesRead <= 0)
                    break;
                output.write(buf, 0, bytesRead);
            }

            // All pages are reported as written whatever pageRanges asked for, since the whole
            // file is copied.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

        }
        catch(FileNotFoundException ee)
        {
            callback.onWriteFailed(ee.getMessage());
        } catch (Exception e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            // Both streams are closed after the result has already been reported, so a close
            // failure is only logged and cannot change that result.
            try {
                if (input != null)
                    FileHelper.closeFile(input);
                if (output != null)
                    output.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}

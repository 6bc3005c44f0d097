/*
 * Opens guide.pdf and presses print. PrintServiceStandIn takes the place of PrintManager.print
 * through Robolectric's shadow mechanism and records the job name and adapter in static fields.
 * The test then calls the adapter's onWrite itself into a temporary file and counts the printed
 * pages with PDFBox.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import com.artifex.sonui.editor.NUIDocView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/** A document from the vault is printed. */
@RunWith(RobolectricTestRunner.class)
public class DocumentPrintTest {

    /** The device's print service: keeps the job it is handed. */
    @Implements(PrintManager.class)
    public static class PrintServiceStandIn {
        /**
         * The fields are static so the test can read what the shadow instance received.
         */
        static String jobName;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = name;
            adapter = documentAdapter;
            // No PrintJob is returned, because the test uses only the adapter.
            return null;
        }
    }

    @Test
    @Config(shadows = PrintServiceStandIn.class)
    public void printHandsTheDocumentToThePrintService() throws Exception {
        NUIDocView view = Documents.openFromVault("guide.pdf", Documents.guide(null));
        view.printButton.performClick();
        // The adapter reaches the print service asynchronously, so the test waits for it.
        AppStarter.waitUntil(() -> PrintServiceStandIn.adapter != null);
        // The job name is the app_name string followed by " Document".
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name) + " Document", PrintServiceStandIn.jobName);

        // the adapter writes the document saved for printing to the print service's file
        File printed = File.createTempFile("printed", ".pdf");
        // onWrite covers all pages with an empty callback. The descriptor is closed when the block
        // ends and the file is read right after, so the write must be done by the time onWrite
        // returns.
        try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            PrintServiceStandIn.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {});
        }
        // Two pages in the written PDF match the two pages of the guide that was opened.
        try (PDDocument document = Loader.loadPDF(printed)) {
            assertEquals(2, document.getNumberOfPages());
        }
    }
}

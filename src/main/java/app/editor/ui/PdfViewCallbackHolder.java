/*
 * Implements PdfViewCallbacks.Callback and holds just a reference to the given PDF document view.
 */
package app.editor.ui;

import com.artifex.sonui.editor.NUIDocViewPdf;

public class PdfViewCallbackHolder implements PdfViewCallbacks.Callback {
    public final NUIDocViewPdf pdfView;

    public PdfViewCallbackHolder(NUIDocViewPdf pdfView) {
        this.pdfView = pdfView;
    }
}

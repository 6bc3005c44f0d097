/*
 * Queued task that brings one page up to date after an annotation edit. Its execute step drops the
 * page's cached hits, rects and bounds, marks the owning document modified, then has MuPDF update
 * the page, each annotation and each form widget. Its run step then hands the page index to the
 * document's session callback.
 */
package app.doc;

import com.artifex.mupdf.fitz.PDFAnnotation;
import com.artifex.mupdf.fitz.PDFPage;
import com.artifex.mupdf.fitz.PDFWidget;
import com.artifex.sonui.editor.SODocSession$a;

public class AnnotationRefreshTask extends TaskQueue.BaseTextTask {
    public final PdfDocument2 doc;
    public final int pageIndex;

    public AnnotationRefreshTask(PdfDocument2 doc, int pageIndex) {
        this.doc = doc;
        this.pageIndex = pageIndex;
    }

    @Override
    public void execute() {
        // Returns early, leaving the caches and the modified flag untouched, when the page, its
        // owner or the owner's MuPDF document is missing.
        PdfPage page = doc.pages.get(pageIndex);
        if (page == null || page.owner == null || page.owner.document == null)
            return;
        // Nulling these keeps later readers from reusing values computed before the edit.
        page.cachedHits = null;
        page.cachedRects = null;
        page.cachedBounds = null;

        page.owner.hasBeenModified = true;

        PDFPage pdfPage = PdfPage.getPdfPage(page.fitzPage);
        if (pdfPage != null) {
            pdfPage.update();

            pdfPage = PdfPage.getPdfPage(page.fitzPage);
            if (pdfPage != null) {
                PDFAnnotation[] pdfAnnotations = pdfPage.getAnnotations();
                if (pdfAnnotations != null && pdfAnnotations.length > 0) {
                    for (int i=0; i<pdfAnnotations.length; i++) {
                        PDFAnnotation annot = pdfAnnotations[i];
                        if (annot != null)
                            annot.update();
                    }
                }
            }

            pdfPage = PdfPage.getPdfPage(page.fitzPage);
            if (pdfPage != null) {
                PDFWidget[] pdfWidgets = pdfPage.getWidgets();
                if (pdfWidgets != null && pdfWidgets.length > 0) {
                    for (int i=0; i<pdfWidgets.length; i++) {
                        // PDFWidget is a PDFAnnotation, so widgets get the same update call as
                        // annotations.
                        PDFAnnotation annot = pdfWidgets[i];
                        if (annot != null)
                            annot.update();
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        if (doc.sessionCallback != null) {
            ((SODocSession$a) doc.sessionCallback).a();
            ((SODocSession$a) doc.sessionCallback).b(pageIndex, pageIndex);
        }
    }
}

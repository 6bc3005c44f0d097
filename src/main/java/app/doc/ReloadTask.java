/*
 * Reopens the document from its filePath on the task queue. Its execute step destroys the current
 * MuPDF document, clears the page list and rebuilds it page by page from the reopened file. Its
 * run step then has the doc view reload, along with the pages list view when that view is in use,
 * and dismisses the callback's val$a.
 */
package app.doc;

import com.artifex.mupdf.fitz.PDFPage;
import com.artifex.sonui.editor.NUIDocViewPdf$d;

public class ReloadTask extends TaskQueue.BaseTextTask {
    public final PdfDocument2 doc;
    public final PdfDocument2 owner;
    public final PdfDocument2.ReloadCallback callback;

    public ReloadTask(PdfDocument2 doc, PdfDocument2 owner, PdfDocument2.ReloadCallback callback) {
        this.doc = doc;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void execute() {
        String path = doc.filePath;
        doc.document.destroy();

        for (int i = 0; i < doc.pages.size(); i++) {
            PdfPage page = doc.pages.get(i);
        }
        doc.pages.clear();

        doc.document = PdfDocument2.openDocument(path);

        int count = doc.document.countPages();
        for (int i = 0; i < count; i++) {
            PDFPage mupdfPage = (PDFPage) doc.document.loadPage(i);
            // New pages are built with owner, not doc, and with their list position i.
            PdfPage page = new PdfPage(owner, mupdfPage, i);
            doc.pages.add(page);
        }
    }

    @Override
    public void run() {
        NUIDocViewPdf$d c = (NUIDocViewPdf$d) callback;

        if (c.this$0.getDocView() != null) {
            c.this$0.getDocView().onReloadFile();
        }

        if (c.this$0.usePagesView() && c.this$0.getDocListPagesView() != null) {
            c.this$0.getDocListPagesView().onReloadFile();
        }

        c.val$a.dismiss();
    }
}

package app.doc;

import app.editor.ui.NUIDocViewSearchListener;
import app.editor.ui.SearchDialogTask;

/**
 * Run on the UI thread when a search moves on to another page: the search is taking a while, so
 * its progress is shown (once).
 */
public class SearchPageRunnable implements Runnable {
    public final PdfDocument2 doc;

    public SearchPageRunnable(PdfDocument2 doc) {
        this.doc = doc;
    }

    @Override
    public void run() {
        if (doc.searchListener != null)
            new SearchDialogTask(((NUIDocViewSearchListener) doc.searchListener).view).run();
    }
}

/*
 * Runnable that, when run, calls a on the held page view, passing its own U field, false and null.
 */
package app.editor.ui;

import com.artifex.sonui.editor.DocMuPdfPageView;

public class DocPageRedrawTask implements Runnable
{
    /**
     * Keeps the page view so the call can be made later on whatever thread runs this task.
     */
    public DocPageRedrawTask(final DocMuPdfPageView docView)
    {
        this.docView = docView;
    }

    @Override
    public void run()
    {
        docView.a(docView.U, false, null);
    }

    final public DocMuPdfPageView docView;
}

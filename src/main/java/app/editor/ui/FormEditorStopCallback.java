/*
 * Editor listener for the end of a form edit: it clears the document view's show-keyboard
 * listener, then calls b on the page view if a returns true for it.
 */
package app.editor.ui;

import com.artifex.sonui.editor.DocMuPdfPageView;
import com.artifex.sonui.editor.DocView;
import com.artifex.sonui.editor.PDFFormEditor;

public class FormEditorStopCallback implements PDFFormEditor.EditorListener
{
    public FormEditorStopCallback(final DocMuPdfPageView pageView, final DocView docView)
    {
        super();
        this.pageView = pageView;
        this.docView = docView;
    }

    @Override
    public void onStopped()
    {
        // Cleared first, whether or not the page view check below passes.
        docView.setShowKeyboardListener(null);
        if (DocMuPdfPageView.a(pageView))
            DocMuPdfPageView.b(pageView);
    }

    final public DocMuPdfPageView pageView;
    final public DocView docView;
}

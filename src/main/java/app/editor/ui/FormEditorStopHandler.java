/*
 * When the form editor stops, this listener sets the document view's show-keyboard listener to
 * null, then calls the static b on the page view if the static a returns true for it.
 */
package app.editor.ui;

import com.artifex.sonui.editor.DocMuPdfPageView;
import com.artifex.sonui.editor.DocView;
import com.artifex.sonui.editor.PDFFormEditor;

public class FormEditorStopHandler implements PDFFormEditor.EditorListener
{
    public FormEditorStopHandler(final DocMuPdfPageView pageView, final DocView docView)
    {
        super();
        this.pageView = pageView;
        this.docView = docView;
    }

    @Override
    public void onStopped()
    {
        docView.setShowKeyboardListener(null);
        if (DocMuPdfPageView.a(pageView))
            DocMuPdfPageView.b(pageView);
    }

    final public DocMuPdfPageView pageView;
    final public DocView docView;
}

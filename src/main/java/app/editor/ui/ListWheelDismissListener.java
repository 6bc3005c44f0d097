/*
 * Callback for the list wheel dialog that redraws the page view, then calls b on it when a returns
 * true, if the dialog was not dismissed with a button.
 */
package app.editor.ui;

import com.artifex.sonui.editor.DocMuPdfPageView;
import com.artifex.sonui.editor.ListWheelDialog;

import app.doc.DocState;

public class ListWheelDismissListener implements ListWheelDialog.e_2
{
    public ListWheelDismissListener(final DocMuPdfPageView pageView, final DocState docState)
    {
        this.pageView = pageView;
        this.docState = docState;
    }

    public void a()
    {
        // Redraw happens in every case, before the button check.
        pageView.invalidate();
        if (!ListWheelDialog.wasDismissedWithButton())
        {
            if  (DocMuPdfPageView.a(pageView))
                DocMuPdfPageView.b(pageView);
        }
    }

    final public DocMuPdfPageView pageView;
    final public DocState docState;
}

/*
 * Callback that does nothing when its boolean argument is false, and calls the static c on the
 * held page view when it is true.
 */
package app.editor.ui;

import com.artifex.sonui.editor.DocMuPdfPageView;
import com.artifex.sonui.editor.DocView;

public class DocVisibilityListener implements DocView.o
{
    final public DocMuPdfPageView pageView;

    public DocVisibilityListener(final DocMuPdfPageView pageView)
    {
        this.pageView = pageView;
    }

    @Override
    public void a(boolean visible)
    {
        if (visible)
            DocMuPdfPageView.c(pageView);
    }
}

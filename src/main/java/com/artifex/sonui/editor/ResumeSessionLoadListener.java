/*
 * Passes load events of a resumed session to the document view. Unlike the state and URI
 * listeners, it never checks mFinished. It clears loading through NUIDocView.clearLoading on
 * completion, cancel and page load. After completion it refreshes the page number text, and it
 * shows open errors only while the session is still open.
 */
package com.artifex.sonui.editor;

public class ResumeSessionLoadListener implements SODocSession.SODocSessionLoadListener
{
    public final DocOpenLayoutListener listener;

    public ResumeSessionLoadListener(DocOpenLayoutListener listener) { this.listener = listener; }

    @Override
    public void onLayoutCompleted()
    {
        listener.docView.onLayoutChanged();
    }

    @Override
    public void onDocComplete()
    {
        NUIDocView.clearLoading(listener.docView);
        listener.docView.onDocCompleted();
        listener.docView.setPageNumberText();
    }

    @Override
    public void onCancel()
    {
        NUIDocView.clearLoading(listener.docView);
    }

    @Override
    public void onError(int jniCode, int formatError)
    {
        // When the session is no longer open, the error is dropped completely and the loading
        // state is left as it is.
        if (listener.docView.mSession.isOpen())
        {
            listener.docView.setLoading(listener.docView, false);
            listener.docView.hideLoading();
            //  no message for error code 6 after the session was cancelled
            if (!listener.docView.mSession.isCancelled() || jniCode != 6)
            {
                String msg = Utilities.getOpenErrorDescription(listener.docView.getContext(), jniCode);
                Utilities.showMessage(listener.activity, listener.docView.getContext().getString(R.string.sodk_editor_error), msg);
            }
        }
    }

    @Override
    public void onPageLoad(int page)
    {
        NUIDocView.clearLoading(listener.docView);
        listener.docView.onPageLoaded(page);
    }

    @Override
    public void onSelectionChanged(int selectionType, int selectionFormat)
    {
        listener.docView.onSelectionMonitor(selectionType, selectionFormat);
    }

}

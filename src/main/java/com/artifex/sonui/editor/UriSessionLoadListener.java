/*
 * Passes load events of a session opened from the start URI to the document view. It matches the
 * state listener in that it ignores completion, error and page-load events after mFinished. On
 * cancel, however, it calls NUIDocView.cancelLoad before hiding the loading indicator.
 */
package com.artifex.sonui.editor;

public class UriSessionLoadListener implements SODocSession.SODocSessionLoadListener
{
    public final DocOpenLayoutListener listener;

    public UriSessionLoadListener(DocOpenLayoutListener listener) { this.listener = listener; }

    @Override
    public void onLayoutCompleted()
    {
        listener.docView.onLayoutChanged();
    }

    @Override
    public void onDocComplete()
    {
        if (listener.docView.mFinished) return;
        listener.docView.hideLoading();
        listener.docView.onDocCompleted();
    }

    @Override
    public void onCancel()
    {
        // Unlike the other two listeners, cancel goes through cancelLoad, and the loading
        // indicator is hidden afterward.
        NUIDocView.cancelLoad(listener.docView);
        listener.docView.hideLoading();
    }

    @Override
    public void onError(int jniCode, int formatError)
    {
        if (listener.docView.mFinished) return;
        listener.docView.setLoading(listener.docView, false);
        listener.docView.hideLoading();
        //  no message for error code 6 after the session was cancelled
        if (!listener.docView.mSession.isCancelled() || jniCode != 6)
        {
            String msg = Utilities.getOpenErrorDescription(listener.docView.getContext(), jniCode);
            Utilities.showMessage(listener.activity, listener.docView.getContext().getString(R.string.sodk_editor_error), msg);
        }
    }

    @Override
    public void onPageLoad(int page)
    {
        if (listener.docView.mFinished) return;
        listener.docView.hideLoading();
        listener.docView.onPageLoaded(page);
    }

    @Override
    public void onSelectionChanged(int selectionType, int selectionFormat)
    {
        listener.docView.onSelectionMonitor(selectionType, selectionFormat);
    }

}

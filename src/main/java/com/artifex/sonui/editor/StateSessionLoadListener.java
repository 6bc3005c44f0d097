/*
 * Passes load events of a session reopened from saved state to the document view. Once mFinished
 * is set, it ignores completion, error and page-load events. Cancel only clears loading, and
 * errors reset the loading state before a message is shown.
 */
package com.artifex.sonui.editor;

public class StateSessionLoadListener implements SODocSession.SODocSessionLoadListener
{
    public final DocOpenLayoutListener listener;

    public StateSessionLoadListener(DocOpenLayoutListener listener) { this.listener = listener; }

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
        NUIDocView.clearLoading(listener.docView);
    }

    @Override
    public void onError(int jniCode, int formatError)
    {
        // Once the view has finished, errors neither reset loading nor show a message.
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

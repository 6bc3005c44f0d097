/*
 * Passes a print cancellation on to its PrintTask, cancelling that task and interrupting its
 * thread if it is running.
 */
package com.artifex.sonui.editor;

import android.os.CancellationSignal;

public class CancelListener implements CancellationSignal.OnCancelListener
{

    public final PrintTask task;

    public CancelListener(PrintTask task)
    {
        this.task = task;
    }

    @Override
    public void onCancel()
    {
        task.cancel(true);
    }
}

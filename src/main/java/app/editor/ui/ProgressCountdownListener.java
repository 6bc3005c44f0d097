/*
 * Counts down the given latch once for each progress report, whatever its status, letting a thread
 * blocked in await continue.
 */
package app.editor.ui;

import com.artifex.sonui.editor.PrintTask;

import app.doc.ProgressListener;

import java.util.concurrent.CountDownLatch;

public class ProgressCountdownListener implements ProgressListener
{
    public ProgressCountdownListener(final PrintTask printTask, final CountDownLatch latch)
    {
        this.latch = latch;
    }

    @Override
    public void progress(final int status)
    {
        // A nonzero status counts down the same as 0.
        latch.countDown();
    }

    final public CountDownLatch latch;
}

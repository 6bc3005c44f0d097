/*
 * Progress listener that counts down a shared latch once per progress callback, so a thread
 * awaiting that latch resumes after the expected number of callbacks.
 */
package app.editor.ui;

import com.artifex.sonui.editor.PrintHelper2;

import app.doc.ProgressListener;

import java.util.concurrent.CountDownLatch;

public class PrintHelper2ProgressListener implements ProgressListener
{
    public PrintHelper2ProgressListener(final PrintHelper2 printHelper, final CountDownLatch latch)
    {
        this.latch = latch;
    }

    @Override
    public void progress(final int status)
    {
        // Status is not checked, so an error status releases waiters just as success does.
        latch.countDown();
    }

    final public CountDownLatch latch;
}

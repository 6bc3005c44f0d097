/*
 * Runnable that, when run, calls a() on the object held in the wrapped c_2's this$0 field, so that
 * call can be queued or posted.
 */
package app.editor.ui;

import com.artifex.sonui.editor.SlideShowConductor;

public class SlideShowConductorTask implements Runnable
{
    public SlideShowConductorTask(final SlideShowConductor.c_2 conductorTask)
    {
        this.conductorTask = conductorTask;
    }

    @Override
    public void run()
    {
        conductorTask.this$0.a();
    }

    final public SlideShowConductor.c_2 conductorTask;
}

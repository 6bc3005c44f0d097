/*
 * Page listener whose update callback does nothing with the rectangle it receives; the print task
 * passed in is not stored.
 */
package app.editor.ui;

import android.graphics.RectF;

import com.artifex.solib.SOPageListener;
import com.artifex.sonui.editor.PrintTask;

public class PrintPageUpdateListener implements SOPageListener
{
    public PrintPageUpdateListener(final PrintTask printTask)
    {
    }

    @Override
    public void update(RectF rectF)
    {
    }
}

package app.editor.ui;

import android.graphics.RectF;

import com.artifex.solib.SOPageListener;
import com.artifex.sonui.editor.PrintHelper$a$a;

/**
 * Page listener for a print task. It ignores every update.
 */
public class PrintPageUpdateListener implements SOPageListener
{
    public PrintPageUpdateListener(final PrintHelper$a$a printTask)
    {
    }

    @Override
    public void update(RectF rectF)
    {
    }
}

/*
 * Page listener whose update callback does nothing with the rectangle it gets; the print helper
 * passed in is not kept.
 */
package app.editor.ui;

import android.graphics.RectF;

import com.artifex.solib.SOPageListener;
import com.artifex.sonui.editor.PrintHelper2;

public class PrintHelper2PageListener implements SOPageListener
{
    public PrintHelper2PageListener(final PrintHelper2 printHelper)
    {
    }

    @Override
    public void update(RectF rectF)
    {
    }
}

/*
 * Represents a selection as an integer rectangle, with start at its left/top corner, end at its
 * right/bottom corner and the box as a float copy. It never reports a caret. Start and end count
 * as present only while the selection is active and a rectangle is set.
 */
package app.doc;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.artifex.solib.SOSelectionLimits;

public class RectSelectionLimits extends SOSelectionLimits
{
    public Rect rect = null;
    public boolean active;

    public RectSelectionLimits(Rect rect, boolean active)
    {
        super();
        // Copies the rectangle so that later changes to the caller's Rect do not alter this
        // selection.
        this.rect = new Rect(rect);
        this.active = active;
    }

    public RectSelectionLimits(PointF startPt, PointF endPt, boolean active)
    {
        super();
        // The int casts truncate, e.g. a start of (10.7, 5.2) gives left 10 and top 5. The points
        // are not reordered.
        this.rect = new Rect((int)startPt.x, (int)startPt.y, (int)endPt.x, (int)endPt.y);
        this.active = active;
    }

    @Override
    public void finalize() throws Throwable {
        // Do nothing   
    }

    public boolean getHasSelectionStart()
    {
        return active && (rect != null);
    }


    public boolean getHasSelectionEnd()
    {
        return active && (rect != null);
    }

    public boolean getIsCaret()
    {
        return false;
    }

    public boolean getIsActive()
    {
        return active;
    }


    public PointF getStart()
    {
        // Reads rect directly, so the caller must ensure it is set; the getHasSelection methods
        // check for this.
        return new PointF(rect.left, rect.top);
    }

    public PointF getEnd()
    {
        return new PointF(rect.right, rect.bottom);
    }

    public RectF getBox()
    {
        return new RectF(rect.left, rect.top, rect.right, rect.bottom);
    }


    public void combineWith(SOSelectionLimits limits)
    {
        // FIXME - NOT IMPLEMENTED
    }
}

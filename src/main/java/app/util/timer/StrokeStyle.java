/*
 * Mutable holder for one drawn stroke with its width, dash and smooth flags, colour int and Path.
 * The Path is stored by reference, so later edits to it show here.
 */
package app.util.timer;

import android.graphics.Path;

public class StrokeStyle {
    public int strokeWidth;
    public boolean dashed;
    public boolean smooth;
    public int color;
    public Path path;

    public StrokeStyle(int strokeWidth, boolean dashed, boolean smooth, int color, Path path) {
        this.strokeWidth = strokeWidth;
        this.dashed = dashed;
        this.smooth = smooth;
        this.color = color;
        this.path = path;
    }

}

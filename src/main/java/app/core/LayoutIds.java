package app.core;

import com.ixvetra.msecure.R;

/** Resource ids (layout) used by the screens of this package. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int grid_view_layout = R.layout.grid_view_layout;
    public static final int list_view_layout = R.layout.list_view_layout;
    public static final int quicklink_layout = R.layout.quicklink_layout;
    public static final int slide = R.layout.slide;
}

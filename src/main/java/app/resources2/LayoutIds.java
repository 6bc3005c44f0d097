package app.resources2;

import com.ixvetra.msecure.R;

/** Resource ids (layout) used by the screens of this package. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int grid_layout = R.layout.grid_layout;
    public static final int todo_list_item = R.layout.todo_list_item;
}

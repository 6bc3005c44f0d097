package app.notes.core.main;

import com.ixvetra.msecure.R;

/** Resource ids (layout) used by the screens of this package. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int activity_notes_list = R.layout.activity_notes_list;
    public static final int activity_paint_brush = R.layout.activity_paint_brush;
    public static final int activity_phone = R.layout.activity_phone;
}

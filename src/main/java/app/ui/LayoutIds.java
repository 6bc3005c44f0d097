/*
 * Re-exports layout resource ids from the app's R class as constants, so the screens of this
 * package can use them without importing R. The private constructor prevents instances.
 */
package app.ui;

import com.ixvetra.msecure.R;

/** Resource ids (layout) used by the screens of this package. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int activity_phone = R.layout.activity_phone;
    public static final int activity_text_file_list = R.layout.activity_text_file_list;
    public static final int bottom_sheet_text_layout = R.layout.bottom_sheet_text_layout;
    public static final int list_view_layout = R.layout.list_view_layout;
    public static final int save_file_dialog = R.layout.save_file_dialog;
    public static final int wrap = R.layout.wrap;
}

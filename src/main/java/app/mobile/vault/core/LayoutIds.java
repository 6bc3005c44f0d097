package app.mobile.vault.core;

import com.ixvetra.msecure.R;

/** Resource ids (layout) used by the screens of this package. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int activity_file_list = R.layout.activity_file_list;
    public static final int activity_image_full_screen = R.layout.activity_image_full_screen;
    public static final int activity_phone = R.layout.activity_phone;
    public static final int bottom_sheet_text_layout = R.layout.bottom_sheet_text_layout;
}

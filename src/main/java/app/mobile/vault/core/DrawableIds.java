package app.mobile.vault.core;

import com.ixvetra.msecure.R;

/** Resource ids (drawable) used by the screens of this package. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int apk = R.drawable.apk;
    public static final int ic_list = R.drawable.ic_list;
    public static final int icons_grid = R.drawable.icons_grid;
}

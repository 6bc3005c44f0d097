package app.ui;

import com.ixvetra.msecure.R;

/** Resource ids (drawable) used by the screens of this package. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int icons_doc = R.drawable.icons_doc;
    public static final int loading_error = R.drawable.loading_error;
}

package app.resources;

import com.ixvetra.msecure.R;

/** Resource ids (drawable) used by the screens of this package. */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int bg_circle = R.drawable.bg_circle;
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_large_notification = R.drawable.ic_large_notification;
    public static final int ic_small_notification = R.drawable.ic_small_notification;
}

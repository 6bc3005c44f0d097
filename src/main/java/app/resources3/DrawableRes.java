package app.resources3;

import com.ixvetra.msecure.R;

/** Resource ids (drawable) used by the screens of this package. */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int album_shape_accent = R.drawable.album_shape_accent;
    public static final int popup_background = R.drawable.popup_background;
}

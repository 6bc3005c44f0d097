package app.core;

import com.ixvetra.msecure.R;

/** Resource ids (drawable) used by the screens of this package. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int apk = R.drawable.apk;
    public static final int ic_error = R.drawable.ic_error;
    public static final int icons_audio = R.drawable.icons_audio;
    public static final int icons_doc = R.drawable.icons_doc;
}

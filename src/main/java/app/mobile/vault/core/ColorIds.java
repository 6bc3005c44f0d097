package app.mobile.vault.core;

import com.ixvetra.msecure.R;

/** Resource ids (color) used by the screens of this package. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int colorPrimaryDark = R.color.colorPrimaryDark;
}

package app.mobile.vault.core;

import com.ixvetra.msecure.R;

/** Resource ids (style) used by the screens of this package. */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int myDialogTheme = R.style.myDialogTheme;
}

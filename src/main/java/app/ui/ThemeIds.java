package app.ui;

import com.ixvetra.msecure.R;

/** Resource ids (style) used by the screens of this package. */
public final class ThemeIds {
    private ThemeIds() {
    }

    public static final int AlertDialogTheme = R.style.AlertDialogTheme;
    public static final int myDialogThemeText = R.style.myDialogThemeText;
}

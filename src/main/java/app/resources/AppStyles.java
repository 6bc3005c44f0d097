package app.resources;

import com.ixvetra.msecure.R;

/** Styles used by the mail screens. */
public final class AppStyles {
    private AppStyles() {
    }

    public static final int AlertDialogTheme = R.style.AlertDialogTheme;
}

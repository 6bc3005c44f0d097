package app.vault.core.module;

import com.ixvetra.msecure.R;

/** Resource ids (layout) used by the screens of this package. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int activity_vault = R.layout.activity_vault;
}

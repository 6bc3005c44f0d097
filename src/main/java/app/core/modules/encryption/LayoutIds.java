package app.core.modules.encryption;

import com.ixvetra.msecure.R;

/** Resource ids (layout) used by the screens of this package. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int activity_main = R.layout.activity_main;
}

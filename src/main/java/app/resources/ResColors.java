package app.resources;

import com.ixvetra.msecure.R;

/** Resource ids (color) used by the screens of this package. */
public final class ResColors {
    private ResColors() {
    }

    public static final int colorPrimary = R.color.colorPrimary;
}

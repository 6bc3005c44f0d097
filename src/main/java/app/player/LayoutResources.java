package app.player;

import com.ixvetra.msecure.R;

/** Resource ids (layout) used by the screens of this package. */
public final class LayoutResources {
    private LayoutResources() {
    }

    public static final int media_player_design = R.layout.media_player_design;
}

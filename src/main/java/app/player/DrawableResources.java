package app.player;

import com.ixvetra.msecure.R;

/** Resource ids (drawable) used by the screens of this package. */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int audio_wave = R.drawable.audio_wave;
    public static final int icon_pause_btn = R.drawable.icon_pause_btn;
    public static final int icon_play_btn = R.drawable.icon_play_btn;
}

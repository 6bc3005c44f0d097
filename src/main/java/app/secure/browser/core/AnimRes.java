package app.secure.browser.core;

import com.ixvetra.msecure.R;

/** Resource ids (anim) of the browser's overflow menu. */
public final class AnimRes {
    private AnimRes() {
    }

    public static final int first_row_animation = R.anim.first_row_animation;
    public static final int translate_from_top = R.anim.translate_from_top;
}

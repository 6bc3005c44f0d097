/*
 * Animator listener that calls the static SlideShowView.a on the held slide show when an animation
 * ends. Other events use the adapter's empty defaults.
 */
package app.editor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.artifex.sonui.editor.SlideShowView;

public class SlideShowAnimEnd extends AnimatorListenerAdapter {
    public final SlideShowView slideShow;

    public SlideShowAnimEnd(SlideShowView slideShowView) {
        this.slideShow = slideShowView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SlideShowView.a(this.slideShow);
    }
}

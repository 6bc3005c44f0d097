/*
 * When the current slide view finishes fading out, this hides it, shows the next view and fades
 * that view in to full alpha over half the given duration. The inner listener sets slideShow.k to
 * 0 once the fade-in ends.
 */
package app.editor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.artifex.sonui.editor.SlideShowView;

public class FadeInAnimEnd extends AnimatorListenerAdapter {
    public final SlideShowView slideShow;
    public final View nextView;
    public final View view;
    public final int duration;

    public FadeInAnimEnd(SlideShowView slideShowView, View view, View nextView, int duration) {
        this.slideShow = slideShowView;
        this.view = view;
        this.nextView = nextView;
        this.duration = duration;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. The next view has to be visible before its
        // alpha animation can be seen.
        this.view.setVisibility(4);
        this.nextView.setVisibility(0);
        // duration / 2 uses integer division, so 501 ms becomes 250 ms.
        SlideShowView.a(this.slideShow, this.nextView).alpha(1.0f).setDuration(this.duration / 2).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                FadeInAnimEnd.this.slideShow.k = 0;
            }
        });
    }
}

/*
 * After a translate animation finishes, this resets the view's X and Y translation to 0 so it sits
 * at its laid-out position. It then calls SlideShowView.a, detaches this listener and cancels the
 * animator.
 */
package app.editor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.artifex.sonui.editor.SlideShowView;

public class TranslateEndListenerAlt extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final SlideShowView slideShow;
    public final View view;

    public TranslateEndListenerAlt(SlideShowView slideShowView, View view, ViewPropertyAnimator animator) {
        this.slideShow = slideShowView;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setTranslationY(0.0f);
        this.view.setTranslationX(0.0f);
        SlideShowView.a(this.slideShow);
        // Detaching before cancel() keeps the cancel, and any later animation run on this
        // animator, from calling this end handler again.
        this.animator.setListener(null);
        this.animator.cancel();
    }
}

/*
 * Ends a transition that used two clipped image views. It first calls SlideShowView.a; if
 * slideShow.k then reads 0, it makes the real view visible and removes both images from
 * slideShow.l. Afterwards it always cancels the animator and drops its listener.
 */
package app.editor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.artifex.sonui.editor.ClippedImageView;
import com.artifex.sonui.editor.SlideShowView;

public class SwapViewsAnimEndAlt extends AnimatorListenerAdapter {
    public final SlideShowView slideShow;
    public final View view;
    public final ClippedImageView rightView;
    public final ClippedImageView leftView;
    public final ViewPropertyAnimator animator;

    public SwapViewsAnimEndAlt(SlideShowView slideShowView, View view, ClippedImageView leftView, ClippedImageView rightView, ViewPropertyAnimator animator) {
        this.slideShow = slideShowView;
        this.view = view;
        this.leftView = leftView;
        this.rightView = rightView;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SlideShowView.a(this.slideShow);
        // The check comes after SlideShowView.a, so it sees any change that call makes to k. When
        // k is nonzero, both images remain attached and the view keeps its current visibility.
        if (this.slideShow.k == 0) {
            this.view.setVisibility(0);
            this.slideShow.l.removeView(this.leftView);
            this.slideShow.l.removeView(this.rightView);
        }
        this.animator.cancel();
        // Without removing the listener, later animations run on this animator would call this
        // handler again.
        this.animator.setListener(null);
    }
}

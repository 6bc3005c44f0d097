/*
 * When a rotation animation ends, this sets the view's rotation back to 0 degrees so it rests
 * upright. It then calls the static SlideShowView.a with the held slide show.
 */
package app.editor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.artifex.sonui.editor.SlideShowView;

public class RotateOnEndListener extends AnimatorListenerAdapter {
    public final SlideShowView slideShow;
    public final View view;

    public RotateOnEndListener(SlideShowView slideShowView, View view) {
        this.slideShow = slideShowView;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setRotation(0.0f);
        SlideShowView.a(this.slideShow);
    }
}

/*
 * When a slide animation reports completion, this callback removes the animation from the held
 * view and sets slideShow.k to 0; position and stacking stay as they are.
 */
package app.editor.ui;

import android.view.View;

import com.artifex.sonui.editor.SlideShowView;

import app.editor.ui.animation.SlideAnimation;

public class ClearAndResetDoneC implements SlideAnimation.AnimDoneCallback {
    public final SlideShowView slideShow;
    public final View view;

    public ClearAndResetDoneC(SlideShowView slideShowView, View view) {
        this.slideShow = slideShowView;
        this.view = view;
    }

    @Override
    public void done() {
        this.view.clearAnimation();
        this.slideShow.k = 0;
    }
}

/*
 * Callback run when a slide animation finishes: it removes the finished animation from the view,
 * brings the view to the front of slideShow.l, then sets slideShow.k to 0.
 */
package app.editor.ui;

import android.view.View;

import com.artifex.sonui.editor.SlideShowView;

import app.editor.ui.animation.SlideAnimation;

public class BringFrontDone implements SlideAnimation.AnimDoneCallback {
    public final SlideShowView slideShow;
    public final View view;

    public BringFrontDone(SlideShowView slideShowView, View view) {
        this.slideShow = slideShowView;
        this.view = view;
    }

    @Override
    public void done() {
        this.view.clearAnimation();
        this.slideShow.l.bringChildToFront(this.view);
        this.slideShow.k = 0;
    }
}

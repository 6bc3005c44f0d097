/*
 * Animation-done callback that clears the view's animation, brings the view to the front of the
 * slide show's l, then sets k to 0.
 */
package app.editor.ui;

import android.view.View;

import com.artifex.sonui.editor.SlideShowView;

import app.editor.ui.animation.SlideAnimator.AnimDoneCallback;

public class ViewAnimationFrontListener implements AnimDoneCallback
{
    public ViewAnimationFrontListener(SlideShowView slideShow, View view)
    {
        this.slideShow = slideShow;
        this.view = view;
    }

    @Override
    public void done()
    {
        view.clearAnimation();
        // Raised after clearing and before k is reset, so the view is on top by the time k reads
        // 0.
        slideShow.l.bringChildToFront(view);
        slideShow.k = 0;
    }

    final public SlideShowView slideShow;
    final public View view;
}

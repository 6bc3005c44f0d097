/*
 * When an animation completes, this callback clears the given view's animation and writes 0 to the
 * slide show's k field.
 */
package app.editor.ui;

import android.view.View;

import com.artifex.sonui.editor.SlideShowView;

import app.editor.ui.animation.SlideAnimator.AnimDoneCallback;

public class ViewAnimationResetListener implements AnimDoneCallback
{
    public ViewAnimationResetListener(SlideShowView slideShow, View view)
    {
        this.slideShow = slideShow;
        this.view = view;
    }

    @Override
    public void done()
    {
        view.clearAnimation();
        slideShow.k = 0;
    }

    final public SlideShowView slideShow;
    final public View view;
}

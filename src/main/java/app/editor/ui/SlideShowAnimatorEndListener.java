package app.editor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.artifex.sonui.editor.SlideShowView;

// when the animation ends, bring the header to the front and
// reset the translation of the other view.
public class SlideShowAnimatorEndListener extends AnimatorListenerAdapter
{
    public SlideShowAnimatorEndListener(SlideShowView slideShow, View headerView, View toolView)
    {
        this.slideShow = slideShow;
        this.headerView = headerView;
        this.toolView = toolView;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        slideShow.l.bringChildToFront(headerView);
        // Zeroing both translations returns the tool view to its laid-out position after the
        // animation.
        toolView.setTranslationX(0);
        toolView.setTranslationY(0);
        // Runs only after the header is raised and the offsets are reset.
        SlideShowView.a(slideShow);
    }

    final public SlideShowView slideShow;
    final public View headerView;
    final public View toolView;
}

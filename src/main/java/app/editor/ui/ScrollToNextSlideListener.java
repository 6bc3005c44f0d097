/*
 * One-shot layout listener. On the first global layout pass of slideShow.l, it unregisters itself
 * so later passes cannot trigger it again, then advances the show one slide.
 */
package app.editor.ui;

import android.view.ViewTreeObserver;

import com.artifex.sonui.editor.SlideShowView;

public class ScrollToNextSlideListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SlideShowView slideShow;

    public ScrollToNextSlideListener(SlideShowView slideShowView) {
        this.slideShow = slideShowView;
    }

    @Override
    public void onGlobalLayout() {
        this.slideShow.l.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.slideShow.nextSlide();
    }
}

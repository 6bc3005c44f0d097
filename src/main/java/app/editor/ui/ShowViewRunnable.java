/*
 * Runnable that, when run, makes the held view visible (0 is View.VISIBLE) and then sets
 * slideShow.k to 0.
 */
package app.editor.ui;

import android.view.View;

import com.artifex.sonui.editor.SlideShowView;

public class ShowViewRunnable implements Runnable {
    public final View view;
    public final SlideShowView slideShow;

    public ShowViewRunnable(SlideShowView slideShowView, View view) {
        this.slideShow = slideShowView;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setVisibility(0);
        this.slideShow.k = 0;
    }
}

/*
 * Smoothly scrolls TextFileEditorActivity's static scrollView back to the top-left corner.
 */
package app.ui;

import com.android.texteditorapplication.TextFileEditorActivity;

public final class ScrollToTopRunnable implements Runnable {
    @Override
    public void run() {
        TextFileEditorActivity.scrollView.smoothScrollTo(0, 0);
    }
}

/*
 * Keeps the browser's long-press action from firing during a double-tap. A double-tap event clears
 * pressEnabled, and the next show-press callback sets it again, so onLongPress reaches BrowserView
 * only while the flag is set.
 */
package app.browser;

import app.resources3.BrowserView;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

    public final BrowserView browser;

    public boolean pressEnabled = true;

    public GestureHandler(BrowserView browser) {
        this.browser = browser;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (pressEnabled) {
            browser.handleLongPress();
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {
        pressEnabled = true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        pressEnabled = false;
        return false;
    }
}

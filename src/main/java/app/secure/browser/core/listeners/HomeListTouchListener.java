/*
 * Uses the touched view's own parent, so one instance serves whatever list it is set on.
 */
package app.secure.browser.core.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.example.ssoft.securebrowser.views.BrowserActivity;

/** Lets the overview's list scroll instead of dragging its bottom sheet. */
public class HomeListTouchListener implements View.OnTouchListener {
    public final BrowserActivity activity;

    public HomeListTouchListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The parent re-enables interception at each new gesture, hence the call on every event.
        // Returning false lets the list scroll normally.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}

/*
 * Asks the grid's parent not to intercept the gesture, so a vertical drag scrolls the grid instead
 * of moving the enclosing sheet. Returning false leaves the event to the grid's own handling.
 */
package app.secure.browser.core.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.example.ssoft.securebrowser.views.BrowserActivity;

/** Lets the overview's grid scroll instead of dragging its bottom sheet. */
public class GridTouchListener implements View.OnTouchListener {
    public final BrowserActivity activity;
    public final GridView gridView;

    public GridTouchListener(BrowserActivity activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The parent resets this flag at the start of each gesture, so it is set again on every
        // event.
        gridView.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}

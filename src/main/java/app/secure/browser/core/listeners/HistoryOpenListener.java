/*
 * Starts HistoryActivity for a result with request code 0, then closes the activity's dialogs.
 */
package app.secure.browser.core.listeners;

import android.content.Intent;
import android.view.View;

import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.example.ssoft.securebrowser.views.HistoryActivity;

/** The overview's history icon; the chosen address comes back under request 0. */
public class HistoryOpenListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public HistoryOpenListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, HistoryActivity.class), 0);
        // Cancelling after the launch means the overview is not left on top when the chosen
        // address comes back.
        activity.cancelDialogs();
    }
}

/*
 * Turns the address-bar text into an address and loads it through loadUrlChecked, whatever the
 * actionId. Empty input shows a toast and keeps the keyboard. Otherwise the keyboard is hidden and
 * focus cleared. Every path returns true, so the action is consumed.
 */
package app.secure.browser.core.listeners;

import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.ixvetra.msecure.R;

/** The address bar's go key: an address opens as typed, a bare host over https, other words as a search. */
public class OmniboxEditorActionListener implements TextView.OnEditorActionListener {
    public final BrowserActivity activity;

    public OmniboxEditorActionListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String text = view.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.toast_input_empty), Toast.LENGTH_SHORT).show();
            return true;
        }
        String url;
        if (URLUtil.isValidUrl(text)) {
            url = text;
        } else if (text.contains(".") && !text.contains(" ")) {
            url = "https://" + text;
        } else {
            url = "https://www.google.com/#q=" + Uri.encode(text);
        }
        activity.loadUrlChecked(url);
        BrowserActivity.hideSoftKeyboard(activity);
        view.clearFocus();
        return true;
    }
}

package app.secure.browser.core.listeners;

import android.view.View;

import com.example.ssoft.securebrowser.views.BrowserActivity;

/** Focus on the address bar shows the page's address, ready to be typed over. */
public class OmniboxFocusListener implements View.OnFocusChangeListener {
    public final BrowserActivity activity;

    public OmniboxFocusListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && activity.activeWebView != null) {
            activity.urlTitleBar.setVisibility(View.GONE);
            activity.urlBar.setText(activity.activeWebView.getUrl());
            activity.urlBar.selectAll();
        }
    }
}

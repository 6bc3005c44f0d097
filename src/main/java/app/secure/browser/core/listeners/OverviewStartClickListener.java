package app.secure.browser.core.listeners;

import android.view.View;

import com.example.ssoft.securebrowser.views.BrowserActivity;

/** The overview's start icon: back to the open tabs from the bookmark list. */
public class OverviewStartClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public OverviewStartClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.homeList.setVisibility(View.GONE);
        activity.tabScrollView.setVisibility(View.VISIBLE);
    }
}

package app.secure.browser.core.listeners;

import androidx.lifecycle.Observer;

import java.util.List;

import app.common.util.AppUtils;
import app.policy4.SwProfileData;
import com.example.ssoft.securebrowser.views.BrowserActivity;

/** A changed web profile re-checks the page on show: one now refused gives way to the block page. */
public class TabsObserver implements Observer<List<SwProfileData>> {
    public final BrowserActivity activity;

    public TabsObserver(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<SwProfileData> profiles) {
        if (activity.activeWebView == null) {
            return;
        }
        String url = activity.activeWebView.getUrl();
        if (url != null && url.startsWith("http") && !AppUtils.isAllowedUrl(activity, url)) {
            activity.loadUrlChecked(url);
        }
    }
}

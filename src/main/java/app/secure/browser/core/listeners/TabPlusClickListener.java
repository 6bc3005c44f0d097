package app.secure.browser.core.listeners;

import android.view.View;

import app.common.util.AppUtils;
import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.ixvetra.msecure.R;

/** The overview's plus: a new tab on the home page, in front. */
public class TabPlusClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public TabPlusClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addAlbum(activity.getString(R.string.app_name), AppUtils.getDefaultHomePage(activity), true);
    }
}

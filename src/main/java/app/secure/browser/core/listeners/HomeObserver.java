package app.secure.browser.core.listeners;

import androidx.lifecycle.Observer;

import java.util.List;

import app.policy4.PolicyData;
import com.example.ssoft.securebrowser.views.BrowserActivity;

/** Changed browser policies take effect on the open screen (screenshots, policy 21). */
public class HomeObserver implements Observer<List<PolicyData>> {
    public final BrowserActivity activity;

    public HomeObserver(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<PolicyData> policies) {
        activity.updateSecureFlag();
    }
}

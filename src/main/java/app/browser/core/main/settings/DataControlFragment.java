package app.browser.core.main.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.ixvetra.msecure.R;

/** Which data the done-all action clears: cache, cookies, history. */
public class DataControlFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_clear);
    }
}

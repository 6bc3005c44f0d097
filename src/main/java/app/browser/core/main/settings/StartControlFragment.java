package app.browser.core.main.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.ixvetra.msecure.R;

/** What pages may do: JavaScript, images, cookies; the tabs apply it on return. */
public class StartControlFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_start);
    }
}

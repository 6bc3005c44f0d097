/*
 * Shows the general browser settings screen, its entries defined by the
 * preference_general_settings XML resource.
 */
package app.browser.core.main.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.ixvetra.msecure.R;

/** General browser settings (confirm before a tab closes). */
public class GeneralSettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entries save to the default shared preferences, as PreferenceFragment does.
        addPreferencesFromResource(R.xml.preference_general_settings);
    }
}

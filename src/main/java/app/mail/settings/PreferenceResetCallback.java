package app.mail.settings;

import a.n.a.a.j.e_2;

import androidx.annotation.NonNull;

import app.common.util.AppUtils;

import com.ixvetra.mSecure.mailclient.view.activity.MainActivity;

/**
 * Clears the stored preference flag and then closes the activity. The task result is not
 * inspected.
 */
public class PreferenceResetCallback implements a.n.a.a.j.a_2<Void> {
    @Override
    public void a(@NonNull e_2<Void> task) {
        // The application context is used here, and the flag is written before finish() runs.
        AppUtils.storeFlag(activity.getApplicationContext(), "isPreferenceSet", false);
        activity.finish();
    }

    public final MainActivity activity;

    public PreferenceResetCallback(MainActivity activity) {
        this.activity = activity;
    }
}

/*
 * Tasks API completion listener. When the task ends, whether it succeeded, failed or was
 * cancelled, it stores the isPreferenceSet flag as false and then finishes the MainActivity it was
 * built with.
 */
package app.mail.settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import app.common.util.AppUtils;

import com.ixvetra.mSecure.mailclient.view.activity.MainActivity;

public class PreferenceResetCallback implements OnCompleteListener<Void> {
    @Override
    public void onComplete(@NonNull Task<Void> task) {
        AppUtils.storeFlag(activity.getApplicationContext(), "isPreferenceSet", false);
        activity.finish();
    }

    public final MainActivity activity;

    public PreferenceResetCallback(MainActivity activity) {
        this.activity = activity;
    }
}

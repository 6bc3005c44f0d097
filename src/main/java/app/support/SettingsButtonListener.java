/*
 * Launches the system application-details screen for this package, addressed by a "package" URI
 * built from the activity's package name. It then cancels the bottom sheet that offered the
 * button, so the sheet is gone when the user returns.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Opens the app's page in the system settings, where a refused permission can be granted. */
public final class SettingsButtonListener implements View.OnClickListener {
    public final Activity activity;
    public final BottomSheetDialog dialog;

    public SettingsButtonListener(Activity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null)));
        dialog.cancel();
    }
}

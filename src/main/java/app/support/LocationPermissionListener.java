/*
 * Click handler for the location prompt's OK button. It asks the activity for fine-location
 * permission with request code 1234, then cancels the dialog.
 */
package app.support;

import android.app.Activity;
import android.view.View;

public final class LocationPermissionListener implements View.OnClickListener {
    public final Activity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public LocationPermissionListener(Activity activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The answer arrives in the activity's permission-result callback under code 1234, not in
        // this listener.
        this.activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1234);
        this.dialog.cancel();
    }
}

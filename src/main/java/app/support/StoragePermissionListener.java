/*
 * Click handler that asks the activity for external-storage write permission with request code
 * 123, then cancels the dialog.
 */
package app.support;

import android.app.Activity;
import android.view.View;

public final class StoragePermissionListener implements View.OnClickListener {
    public final Activity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public StoragePermissionListener(Activity activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The answer arrives in the activity's permission-result callback under code 123, not in
        // this listener.
        this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
        this.dialog.cancel();
    }
}

/*
 * Closes a bottom-sheet dialog after any change of the sheet's state: each onStateChanged posts a
 * cancel 250 ms later, and sliding is ignored.
 */
package app.support;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public SheetDismissCallback(com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        try {
            (new Handler()).postDelayed(new Runnable() {
                public final void run() {
                    dialog.cancel();
                }
            }, (long)250);
        } catch (Exception e) {
            Log.w("Browser", "Error cancel dialog");
        }
    }
}

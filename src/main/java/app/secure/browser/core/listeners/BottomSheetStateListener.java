/*
 * Connects the bottom-sheet behaviour to the activity's overview dialog. Only the STATE_HIDDEN
 * transition is acted on: it cancels overviewDialog, so a swiped-away sheet does not leave an
 * invisible dialog open.
 */
package app.secure.browser.core.listeners;

import android.view.View;

import androidx.annotation.NonNull;

import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** The tab overview closes once its sheet is swiped away. */
public class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    public final BrowserActivity activity;

    public BottomSheetStateListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            activity.overviewDialog.cancel();
        }
    }

    /**
     * Slide progress needs no reaction. The method exists only because the callback declares it.
     */
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}

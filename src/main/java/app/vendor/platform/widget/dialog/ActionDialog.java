/*
 * A bottom-sheet dialog with no added behaviour; it only passes the context to BottomSheetDialog.
 */
package app.vendor.platform.widget.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The browser's prompt sheet. */
public class ActionDialog extends BottomSheetDialog {
    public ActionDialog(Context context) {
        super(context);
    }
}

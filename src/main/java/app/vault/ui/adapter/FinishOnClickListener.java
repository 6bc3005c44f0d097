/*
 * Dialog button listener that finishes the activity held by the given DialogCallback, whichever
 * button is pressed, because the button index is not checked.
 */
package app.vault.ui.adapter;

import android.content.DialogInterface;

import com.ixvetra.msecure.mvault.ui.main.ImageFullScreenActivity;

/** Finishes the owning ImageFullScreenActivity when the dialog button is clicked. */
public class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final ImageFullScreenActivity.DialogCallback holder;

    public FinishOnClickListener(ImageFullScreenActivity.DialogCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.activity.finish();
    }
}

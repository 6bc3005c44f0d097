/*
 * Routes a choice from the photo dialog to camera or gallery launch, or dismisses on Cancel.
 * Choices are matched by exact label text, so any other label does nothing.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.app.ssoft.seqritenotes.Views.AddImageNoteActivity;

public class DialogChoiceListener implements DialogInterface.OnClickListener {
    private final AddImageNoteActivity activity;
    private final CharSequence[] items;

    public DialogChoiceListener(AddImageNoteActivity activity, CharSequence[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // item is the index of the tapped entry in the same items array passed to the constructor.
        if (items[item].equals("Take Photo")) {
            AddImageNoteActivity.launchCamera(activity);
        } else if (items[item].equals("Choose from Gallery")) {
            AddImageNoteActivity.launchGallery(activity);
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}

/*
 * Dialog click handler that hides the soft keyboard for its edit field, then cancels the dialog,
 * whichever button was pressed.
 */
package app.editor.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.artifex.sonui.editor.SOEditText;
import com.artifex.sonui.editor.Utilities;

/** Convenient OnClickListener that cancels an edit dialog */
public final class EditTextCancelListener implements DialogInterface.OnClickListener
{
    public EditTextCancelListener(Context context, SOEditText editText)
    {
        super();
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i)
    {
        Utilities.hideKeyboard(context, editText);
        // cancel() rather than dismiss(), so a cancel listener set on the dialog runs before it
        // closes.
        dialogInterface.cancel();
    }
    final public Context context;
    final public SOEditText editText;
}

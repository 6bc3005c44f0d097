/*
 * Dialog click handler that closes the soft keyboard for one edit field, then passes that field's
 * text as a String to a TextListener, whichever button was pressed.
 */
package app.editor.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.artifex.sonui.editor.EditNumberFormatCustom;
import com.artifex.sonui.editor.SOEditText;
import com.artifex.sonui.editor.Utilities;

/** OnClickListener that hides the keyboard and passes the edited text to a TextListener */
public final class EditNumberOkListener implements DialogInterface.OnClickListener
{
    public EditNumberOkListener(Context context, SOEditText editText, EditNumberFormatCustom.TextListener listener)
    {
        this.context = context;
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // The keyboard goes first, then the listener is called; the text is read at click time, so
        // edits made after construction are included.
        Utilities.hideKeyboard(context, editText);
        listener.setText(editText.getText().toString());
    }

    final public Context context;
    final public SOEditText editText;
    final public EditNumberFormatCustom.TextListener listener;
}

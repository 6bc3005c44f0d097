/*
 * Dialog button handler whose only action is to dismiss the dialog it is attached to.
 */
package app.mail.compose;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(ComposeMailFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

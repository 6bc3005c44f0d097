/*
 * Dialog button handler that ignores which button fired it and sends the compose fragment's mail:
 * sendWithBody when draftMessageId is set, sendMail otherwise.
 */
package app.mail.compose;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final ComposeMailFragment owner;

    public ConfirmClickListener(ComposeMailFragment composeMailFragment) {
        owner = composeMailFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (owner.draftMessageId != null) {
            owner.sendWithBody();
        } else {
            owner.sendMail();
        }
    }
}

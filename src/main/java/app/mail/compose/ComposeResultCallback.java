/*
 * Receives the outcome of a Graph SDK request made for a ComposeMailFragment, with the action code
 * given at construction choosing what success does. Any failure closes the compose screen,
 * whatever the action, and codes other than 1 and 2 make success do nothing.
 */
package app.mail.compose;

import android.content.Intent;

import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.models.extensions.Message;

public class ComposeResultCallback implements ICallback {
    public final int action;
    public final ComposeMailFragment composeFragment;

    public ComposeResultCallback(ComposeMailFragment composeFragment, int action) {
        this.composeFragment = composeFragment;
        this.action = action;
    }

    @Override
    public void failure(ClientException ex) {
        composeFragment.closeScreen();
    }

    @Override
    public void success(Object message) {
        Message msg = (Message) message;

        // Action 1 finishes with restrictReason as the result code and the message id, which may be
        // null. Action 2 keeps the id of the saved draft.
        switch (action) {
            case 1:
                // Without an attached activity, success for action 1 neither sets a result nor
                // finishes.
                if (composeFragment.activity != null) {
                    composeFragment.activity.setResult(composeFragment.restrictReason, new Intent().putExtra("MESSAGE_ID", msg != null ? msg.id : null));
                    composeFragment.activity.finish();
                }
                break;

            case 2:
                // Stored before uploadPendingAttachments runs, so that call can read the id of the
                // message just returned.
                composeFragment.draftMessageId = msg.id;
                composeFragment.uploadPendingAttachments();
                break;
        }
    }
}

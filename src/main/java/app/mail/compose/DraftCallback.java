/*
 * Handles the result of a Graph request for a ComposeMailFragment. A service error sets
 * sendBlocked and goes to UiHelper, any other client error posts its message, and both paths then
 * run ComposeSetupTask action 1 on the UI thread. On success the returned message is passed to
 * DraftSavedTask on the UI thread.
 */
package app.mail.compose;

import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.http.GraphServiceException;
import com.microsoft.graph.models.extensions.Message;

import app.common.util.UiHelper;

public class DraftCallback implements ICallback {
    public final ComposeMailFragment owner;

    public DraftCallback(ComposeMailFragment composeMailFragment) {
        this.owner = composeMailFragment;
    }

    @Override
    public void failure(ClientException ex) {
        if (ex instanceof GraphServiceException) {
            owner.sendBlocked = true;
            UiHelper.handleGraphError(owner.appContext, ex);
        } else {
            owner.postErrorMessage(ex.getMessage());
        }

        // With no activity the UI-thread setup is skipped.
        if (owner.activity != null) {
            owner.activity.runOnUiThread(new ComposeSetupTask(owner, 1));
        }
    }

    @Override
    public void success(Object message) {
        final Message msg = (Message) message;

        if (owner.activity != null) {
            owner.activity.runOnUiThread(new DraftSavedTask(this, msg));
        }

    }
}

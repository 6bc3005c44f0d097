/*
 * On the UI thread after DraftCallback succeeds, stores the returned message as the owner's
 * replyMessage and then loads its preview by id.
 */
package app.mail.compose;

import com.microsoft.graph.models.extensions.Message;

public class DraftSavedTask implements Runnable {
    public final DraftCallback callback;
    public final Message message;

    public DraftSavedTask(DraftCallback callback, Message message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.owner.replyMessage = this.message;
        callback.owner.loadPreview(callback.owner.replyMessage.id);
    }
}

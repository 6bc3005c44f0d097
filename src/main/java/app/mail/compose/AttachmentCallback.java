package app.mail.compose;

import android.util.Log;

import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.models.extensions.Attachment;
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;

/**
 * Graph client callback for one attachment upload. It marks the matching row in the owner's
 * attachment list as finished and refreshes that row, or removes the row when the upload fails.
 */
public class AttachmentCallback implements ICallback {

    public final ComposeMailFragment owner;
    public final String attachmentName;

    public AttachmentCallback(ComposeMailFragment owner, String attachmentName) {
        this.owner = owner;
        this.attachmentName = attachmentName;
    }

    @Override
    public void success(Object o) {

        // Non-inline attachments update the list. Inline ones only reach the log line below.
        Attachment attachment = (Attachment) o;

        if (!attachment.isInline) {
            if (owner.attachments != null) {
                for (int i = 0; i < owner.attachments.size(); i++) {
                    AttachmentContent attachmentContent = owner.attachments.get(i);
                    // Matching is by name, ignoring case. Only the first match is updated, so with
                    // duplicate names the first row takes the result.
                    if (attachment.name.equalsIgnoreCase(attachmentContent.getAttachmentName())) {
                        attachmentContent.setLoadingComplete(true);
                        // The id returned with the uploaded attachment is stored on the row.
                        attachmentContent.setAttachmentId(attachment.id);
                        owner.attachments.set(i, attachmentContent);
                        ComposeMailFragment.decrementAttachmentCount(owner);
                        ComposeMailFragment.refreshAttachmentListOf(owner, i);
                        break;
                    }
                }
            }
        }
        Log.d("====", "attachment added in message");
    }

    @Override
    public void failure(ClientException ex) {
        // No attachment object reaches this path, so the row is found by the name given at
        // construction. The draft did not get the file: the row goes, as a cancelled one does,
        // and the user is told.
        for (int i = 0; i < owner.attachments.size(); i++) {
            AttachmentContent attachmentContent = owner.attachments.get(i);
            if (attachmentName.equalsIgnoreCase(attachmentContent.getAttachmentName())) {
                owner.strSize = owner.strSize - attachmentContent.getFileSize();
                owner.attachments.remove(i);
                owner.attachmentCount--;
                ComposeMailFragment.refreshAttachmentListOf(owner, -1);
                owner.showToast(owner.appContext.getResources().getString(app.R.string.attachment_failed));
                break;
            }
        }
    }
}

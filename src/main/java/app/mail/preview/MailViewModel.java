package app.mail.preview;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.gmail.signin.GmailService;

import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.ModifyMessageRequest;
import com.ixvetra.mSecure.mailclient.model.MailInfoManager;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** What the Gmail mail screen does to the mail it shows, off the main thread. */
public class MailViewModel extends ViewModel {
    private static final String USER = "me";
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Takes the UNREAD label off the message, in the folder with the given label. */
    public void markRead(Context context, String messageId, String labelId) {
        Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            try {
                Gmail gmail = GmailService.getInstance().getGmailService(appContext);
                gmail.users().messages().modify(USER, messageId,
                        new ModifyMessageRequest().setRemoveLabelIds(Collections.singletonList("UNREAD"))).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /** Deletes the mail: a draft through the drafts, any other message for good. */
    public void processMail(Context context, MailInformation mail) {
        Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            Gmail gmail = GmailService.getInstance().getGmailService(appContext);
            if (mail.isDraftMessage()) {
                MailInfoManager.deleteDraft(appContext, gmail, USER, mail.getDraftID());
            } else {
                MailInfoManager.deleteMessage(appContext, gmail, USER, mail.getConversationID());
            }
        });
    }

    @Override
    protected void onCleared() {
        executor.shutdown();
    }
}

/*
 * Declares access to stored MailInformation rows: blocking single reads, lists and counts, plus
 * LiveData lists selected by folder name or by inbox label.
 */
package app.mail.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import java.util.List;

/**
 * Room data access for the stored mails.
 */
@Dao
public interface MailSyncDao {
    List<MailInformation> getAllMails();

    MailInformation getByConversationId(String conversationId);

    LiveData<List<MailInformation>> observeByFolderName(String folderName);

    LiveData<List<MailInformation>> observeByFolderNameSorted(String folderName);

    LiveData<List<MailInformation>> observeByInboxLabel(String inboxLabel);

    MailInformation getLatestByFolderName(String folderName);

    int countByConversationId(String conversationId);

    /**
     * Returns only a String for the conversation, not the whole MailInformation row.
     */
    String getBodyContent(String conversationId);
}

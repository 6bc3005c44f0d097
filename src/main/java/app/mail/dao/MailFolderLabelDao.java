/*
 * Room DAO giving the folder label record either as a one-time read or as observable LiveData.
 */
package app.mail.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import com.ixvetra.mSecure.mailclient.repositories.entities.MailFolderLabel;

@Dao
public interface MailFolderLabelDao {
    MailFolderLabel getMailFolderLabel();

    LiveData<MailFolderLabel> observeMailFolderLabel();
}

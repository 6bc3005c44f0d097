package app.mail.dao;

import androidx.room.Dao;

/**
 * Room data access interface with no declared methods; MailFolderLabelDaoImpl implements it.
 */
@Dao
public interface MailFolderLabelDao {
}

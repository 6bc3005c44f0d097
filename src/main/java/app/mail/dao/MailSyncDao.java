package app.mail.dao;

import androidx.room.Dao;

/**
 * Room data access interface for mail sync; it declares no methods.
 */
@Dao
public interface MailSyncDao {
}

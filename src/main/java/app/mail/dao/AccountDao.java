package app.mail.dao;

import androidx.room.Dao;

/**
 * Room data access interface for accounts; it declares no methods.
 */
@Dao
public interface AccountDao {
}

package app.contacts.dao;

import androidx.room.Dao;

/**
 * Room DAO interface for contacts. It declares no methods of its own.
 */
@Dao
public interface ContactDao {
}

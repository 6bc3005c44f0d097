package app.contacts.dao;

import androidx.room.Dao;

/**
 * Room DAO interface for contact search. It declares no methods of its own.
 */
@Dao
public interface ContactSearchDao {
}

package app.database;

import androidx.room.Dao;

/**
 * Room DAO type; no methods are declared on it.
 */
@Dao
public interface PolicyDao {
}

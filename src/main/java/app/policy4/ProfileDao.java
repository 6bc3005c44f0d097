package app.policy4;

import androidx.room.Dao;

/**
 * An empty Room DAO; it declares no queries.
 */
@Dao
public interface ProfileDao {

}

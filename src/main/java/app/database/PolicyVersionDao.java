/*
 * Declares the empty Room DAO interface that PolicyVersionDaoImpl implements.
 */
package app.database;

import androidx.room.Dao;

@Dao
public interface PolicyVersionDao {
}

/*
 * Empty Room DAO interface; UserDaoImpl implements it and carries the actual statements.
 */
package app.mail.dao;

import androidx.room.Dao;

@Dao
public interface UserDao {
}

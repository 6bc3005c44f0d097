/*
 * Declares the empty Room DAO interface that PasswordPolicyDaoImpl implements.
 */
package app.database;

import androidx.room.Dao;

@Dao
public interface PasswordPolicyDao  {
}

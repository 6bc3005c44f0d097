/*
 * Declares the empty Room DAO interface that ApplicationPolicyDaoImpl implements.
 */
package app.database;

import androidx.room.Dao;

@Dao
public interface ApplicationPolicyDao  {
}

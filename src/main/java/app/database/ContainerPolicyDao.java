/*
 * Declares the empty Room DAO interface that ContainerPolicyDaoImpl implements.
 */
package app.database;

import androidx.room.Dao;

@Dao
public interface ContainerPolicyDao  {
}

/*
 * Room DAO interface for the policy table, implemented by PolicyDaoImpl; it declares no methods
 * itself.
 */
package app.policy4;

import androidx.room.Dao;

@Dao
public interface PolicyDao {

}

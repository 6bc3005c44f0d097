/*
 * Declares no methods; ViolationReportDaoImpl implements it and adds its own queries.
 */
package app.policy4;

import androidx.room.Dao;

@Dao
public interface ViolationReportDao {
}

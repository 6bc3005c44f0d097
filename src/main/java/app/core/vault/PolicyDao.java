package app.core.vault;

import androidx.room.Dao;

/**
 * Declares no queries; PolicyDaoImpl adds getAllPolicies outside this interface.
 */
@Dao
public interface PolicyDao {
}

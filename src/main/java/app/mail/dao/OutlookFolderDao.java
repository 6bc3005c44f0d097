/*
 * Empty Room DAO interface; OutlookFolderDaoImpl implements it and holds the actual queries.
 */
package app.mail.dao;

import androidx.room.Dao;

@Dao
public interface OutlookFolderDao {
}

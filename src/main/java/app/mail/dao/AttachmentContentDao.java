/*
 * Empty Room DAO interface for attachment content, which AttachmentContentDaoImpl implements.
 */
package app.mail.dao;

import androidx.room.Dao;

@Dao
public interface AttachmentContentDao {
}

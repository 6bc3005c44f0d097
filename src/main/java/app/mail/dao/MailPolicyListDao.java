/*
 * Empty Room DAO interface that MailPolicyListDaoImpl implements.
 */
package app.mail.dao;

import androidx.room.Dao;

@Dao
public interface MailPolicyListDao {
}

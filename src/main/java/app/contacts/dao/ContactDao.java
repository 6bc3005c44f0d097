/*
 * Declares the one observable contact query; ContactDaoImpl answers it by rerunning SELECT * FROM
 * Contacts on each table change.
 */
package app.contacts.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;

import java.util.List;

/**
 * Room DAO for contacts.
 */
@Dao
public interface ContactDao {
    LiveData<List<Contacts>> getAllContacts();
}

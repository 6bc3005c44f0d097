/*
 * Declares one method that returns the contact policy rows as LiveData for observers to watch.
 */
package app.contacts.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.ContactPolicyListData;

import java.util.List;

/**
 * Room DAO for the contacts policies.
 */
@Dao
public interface ContactSearchDao {
    LiveData<List<ContactPolicyListData>> getAllPolicies();
}

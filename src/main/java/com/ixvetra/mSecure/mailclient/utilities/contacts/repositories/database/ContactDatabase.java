/*
 * Declares the version 1 Room database of contacts and contacts policies, whose DAOs
 * ContactDatabase_Impl supplies.
 */
package com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.contacts.dao.ContactDao;
import app.contacts.dao.ContactSearchDao;

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.ContactPolicyListData;
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;

/** The contacts of the signed-in account and the contacts policies ("db_contact"). */
@Database(entities = {Contacts.class, ContactPolicyListData.class}, version = 1, exportSchema = false)
public abstract class ContactDatabase extends RoomDatabase {
    public abstract ContactDao contactDao();

    // Serves the ContactPolicyListData rows; ContactDatabase_Impl returns a ContactPolicyDaoImpl
    // here.
    public abstract ContactSearchDao contactPolicyDao();
}

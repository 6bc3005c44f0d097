/*
 * Implements ContactDatabase: the open helper creates the Contacts and ContactPolicyListData
 * tables. The same two names are repeated for the invalidation tracker and for clearAllTables, so
 * all three lists must change together. Each DAO is built on its first request by a synchronized
 * getter and reused after that.
 */
package com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.common.util.helper.RoomImplHelper;
import app.contacts.dao.ContactDao;
import app.contacts.dao.ContactDaoImpl;
import app.contacts.dao.ContactPolicyDaoImpl;
import app.contacts.dao.ContactSearchDao;

import java.util.HashMap;

/** Room implementation of ContactDatabase. */
public final class ContactDatabase_Impl extends ContactDatabase {
    private volatile ContactDao _contactDao;
    private volatile ContactSearchDao _contactPolicyDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Contacts is keyed by resource_name, the same key that EditContactActivity passes for
        // updates, and its list-valued phone and email fields are kept in TEXT columns.
        return RoomImplHelper.createOpenHelper(configuration, 1, "8d0b5e7c2f4a4c1e9b6d3a5f7e2c1b90", db -> {
            mDatabase = db;
            internalInitInvalidationTracker(db);
        }, new String[]{"Contacts", "ContactPolicyListData"},
                "CREATE TABLE IF NOT EXISTS `Contacts` (`id` INTEGER NOT NULL, `resource_name` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `phone_number` TEXT, `business_phone_number` TEXT, `email_address` TEXT, `other_number` TEXT, `birthday` TEXT, `profileUrl` TEXT, `e_tag` TEXT, `profileColor` INTEGER NOT NULL, PRIMARY KEY(`resource_name`))",
                "CREATE TABLE IF NOT EXISTS `ContactPolicyListData` (`nid` INTEGER NOT NULL, `policyId` INTEGER NOT NULL, `policyGroupID` INTEGER, `value` TEXT, `status` INTEGER, `policyName` TEXT, PRIMARY KEY(`policyId`))");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Passes empty maps because there are no shadow tables and no views to track.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "Contacts", "ContactPolicyListData");
    }

    @Override
    public void clearAllTables() {
        RoomImplHelper.clearAllTables(this, "Contacts", "ContactPolicyListData");
    }

    @Override
    public synchronized ContactDao contactDao() {
        if (_contactDao == null) {
            _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
    }

    /**
     * Lazy in the same way as contactDao, and the object it returns is the policy DAO.
     */
    @Override
    public synchronized ContactSearchDao contactPolicyDao() {
        if (_contactPolicyDao == null) {
            _contactPolicyDao = new ContactPolicyDaoImpl(this);
        }
        return _contactPolicyDao;
    }
}

/*
 * Room's concrete database for ApplicationPolicyListAddedDatabase. It creates the
 * applicationPolicyListData table, tracks changes to it and builds one ApplicationPolicyDaoImpl on
 * demand. RoomImplHelper does the open-helper and clearing work from the version, hash, table
 * names and create statement given here.
 */
package com.ixvetra.msecure.qhdatabase;

import app.common.util.helper.RoomImplHelper;
import app.database.ApplicationPolicyDao;
import app.database.ApplicationPolicyDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** Room implementation of ApplicationPolicyListAddedDatabase. */
public final class ApplicationPolicyListAddedDatabase_Impl extends ApplicationPolicyListAddedDatabase {
    private volatile ApplicationPolicyDao _dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The callback keeps the opened database in mDatabase and starts invalidation tracking;
        // unlike the vault's table, policyId here is NOT NULL and is the primary key, so each
        // policy id has at most one row.
        return RoomImplHelper.createOpenHelper(configuration, 1, "2c9e4b1d7a6f4e3b8c5d0a9f1e2b3c4d", db -> {
            mDatabase = db;
            internalInitInvalidationTracker(db);
        }, new String[]{"applicationPolicyListData"}, "CREATE TABLE IF NOT EXISTS `applicationPolicyListData` (`nid` INTEGER NOT NULL, `policyId` INTEGER NOT NULL, `policyGroupID` INTEGER, `value` TEXT, `status` INTEGER, `policyName` TEXT, PRIMARY KEY(`policyId`))");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "applicationPolicyListData");
    }

    @Override
    public void clearAllTables() {
        RoomImplHelper.clearAllTables(this, "applicationPolicyListData");
    }

    /**
     * Creates the DAO on first use; the volatile field and the lock give every caller the same
     * instance.
     */
    @Override
    public synchronized ApplicationPolicyDao applicationPolicyDao() {
        if (_dao == null) {
            _dao = new ApplicationPolicyDaoImpl(this);
        }
        return _dao;
    }
}

/*
 * Room's concrete database for ContainerPolicyListAddedDatabase. It creates the
 * containerPolicyListData table, tracks changes to it and builds one ContainerPolicyDaoImpl on
 * demand. RoomImplHelper does the open-helper and clearing work from the version, hash, table
 * names and create statement passed here.
 */
package com.ixvetra.msecure.qhdatabase;

import app.common.util.helper.RoomImplHelper;
import app.database.ContainerPolicyDao;
import app.database.ContainerPolicyDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** Room implementation of ContainerPolicyListAddedDatabase. */
public final class ContainerPolicyListAddedDatabase_Impl extends ContainerPolicyListAddedDatabase {
    private volatile ContainerPolicyDao _dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The callback keeps the opened database in mDatabase and starts invalidation tracking on
        // it; policyId is NOT NULL and the primary key, so each policy id has at most one row.
        return RoomImplHelper.createOpenHelper(configuration, 1, "6a1f3e9c2b7d4a5e8f0c1d2b3a4e5f60", db -> {
            mDatabase = db;
            internalInitInvalidationTracker(db);
        }, new String[]{"containerPolicyListData"}, "CREATE TABLE IF NOT EXISTS `containerPolicyListData` (`nid` INTEGER NOT NULL, `policyId` INTEGER NOT NULL, `policyGroupID` INTEGER, `value` TEXT, `status` INTEGER, `policyName` TEXT, PRIMARY KEY(`policyId`))");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "containerPolicyListData");
    }

    @Override
    public void clearAllTables() {
        RoomImplHelper.clearAllTables(this, "containerPolicyListData");
    }

    /**
     * Builds the DAO on first use and returns the same one to every later caller.
     */
    @Override
    public synchronized ContainerPolicyDao containerPolicyDao() {
        if (_dao == null) {
            _dao = new ContainerPolicyDaoImpl(this);
        }
        return _dao;
    }
}

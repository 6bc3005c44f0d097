/*
 * Room's concrete database for VaultPolicySettingDatabase. It creates the VaultPolicyData table,
 * tracks changes to it and builds one PolicyDaoImpl on demand. RoomImplHelper does the open-helper
 * and clearing work, and this class gives it schema version 1, the identity hash, the table names
 * and the create statement.
 */
package com.ixvetra.msecure.mvault.database;

import app.common.util.helper.RoomImplHelper;
import app.core.vault.PolicyDao;
import app.core.vault.PolicyDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** Room implementation of VaultPolicySettingDatabase. */
public final class VaultPolicySettingDatabase_Impl extends VaultPolicySettingDatabase {
    private volatile PolicyDao _vaultPolicyDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The callback keeps the opened database in mDatabase and starts invalidation tracking on
        // it; rows are keyed on policyId, which this table allows to be null.
        return RoomImplHelper.createOpenHelper(configuration, 1, "5b1f0c6f3f5e4b7ea1c2d9f0a8e7c6b5", db -> {
            mDatabase = db;
            internalInitInvalidationTracker(db);
        }, new String[]{"VaultPolicyData"}, "CREATE TABLE IF NOT EXISTS `VaultPolicyData` (`nid` INTEGER NOT NULL, `policyId` INTEGER, `policyGroupID` INTEGER, `value` TEXT, `status` INTEGER, `policyName` TEXT, PRIMARY KEY(`policyId`))");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "VaultPolicyData");
    }

    @Override
    public void clearAllTables() {
        RoomImplHelper.clearAllTables(this, "VaultPolicyData");
    }

    /**
     * Creates the DAO on first use only; with the volatile field and the lock, every caller gets
     * the same instance.
     */
    @Override
    public synchronized PolicyDao vaultPolicyDao() {
        if (_vaultPolicyDao == null) {
            _vaultPolicyDao = new PolicyDaoImpl(this);
        }
        return _vaultPolicyDao;
    }
}

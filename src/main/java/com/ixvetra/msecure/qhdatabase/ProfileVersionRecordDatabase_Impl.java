/*
 * Backs ProfileVersionRecordDatabase with one table, profileVersionRecordData, holding swpn text
 * and a ver integer key. createOpenHelper installs a RoomOpenHelper delegate that creates or drops
 * the table, checks its two columns against the live file, and relays lifecycle events to
 * mCallbacks. The tracker observes the same table, clearAllTables deletes its rows, and
 * getProfileVersionRecordDao lazily builds one ProfileVersionDaoImpl, exposed through the
 * PolicyDao type.
 */
package com.ixvetra.msecure.qhdatabase;

import app.database.PolicyDao;
import app.database.ProfileVersionDaoImpl;
import app.common.util.helper.ToStringHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ProfileVersionRecordDatabase_Impl extends ProfileVersionRecordDatabase {
    /**
     * Declared as PolicyDao but only ever assigned a ProfileVersionDaoImpl here; volatile for the
     * lock-free read.
     */
    public volatile PolicyDao _profileVersionRecordDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper gets schema version 1 plus the identity and legacy hashes passed after
        // the delegate.
        SupportSQLiteOpenHelper.Configuration staticConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name)
                .callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            public void createAllTables(SupportSQLiteDatabase _db) {
                // Both columns are nullable; ver is the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `profileVersionRecordData` (`swpn` TEXT, `ver` INTEGER, PRIMARY KEY(`ver`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row id is fixed and replaced on each creation, so this code never leaves
                // more than one hash row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e989bfb2909d526ab2df56bfefa4b2ba')");
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Callbacks are told of the destructive migration before createAllTables rebuilds
                // the table.
                _db.execSQL("DROP TABLE IF EXISTS `profileVersionRecordData`");
                if (ProfileVersionRecordDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProfileVersionRecordDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) ProfileVersionRecordDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (ProfileVersionRecordDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProfileVersionRecordDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) ProfileVersionRecordDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is kept and the tracker prepared on it before any callback's
                // onOpen sees it.
                ProfileVersionRecordDatabase_Impl.this.mDatabase = _db;
                ProfileVersionRecordDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ProfileVersionRecordDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProfileVersionRecordDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) ProfileVersionRecordDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 2 for swpn and ver; ver is added through putColumnAndCreateSet with
                // primary-key position 1, and the set that call returns becomes the expected
                // foreign keys.
                HashMap<String, TableInfo.Column> _columnsProfileVersionRecordData = new HashMap(2);
                _columnsProfileVersionRecordData.put("swpn", new TableInfo.Column("swpn", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysProfileVersionRecordData = ToStringHelper.putColumnAndCreateSet(_columnsProfileVersionRecordData, "ver", new TableInfo.Column("ver", "INTEGER", false, 1, null, 1), 0);
                HashSet<TableInfo.Index> _indicesProfileVersionRecordData = new HashSet(0);
                TableInfo _infoProfileVersionRecordData = new TableInfo("profileVersionRecordData", _columnsProfileVersionRecordData, _foreignKeysProfileVersionRecordData, _indicesProfileVersionRecordData);
                TableInfo _existingProfileVersionRecordData = TableInfo.read(_db, "profileVersionRecordData");
                // Example: a file where ver was declared NOT NULL reads notNull true, so the
                // columns differ, equals fails and the result is false with both table
                // descriptions.
                if (_infoProfileVersionRecordData.equals(_existingProfileVersionRecordData)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, ToStringHelper.concat("profileVersionRecordData(com.ixvetra.msecure.policyconfiguration.ProfileVersionRecordData).\n Expected:\n", _infoProfileVersionRecordData, "\n Found:\n", _existingProfileVersionRecordData));
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "e989bfb2909d526ab2df56bfefa4b2ba", "9bd5344550d63668d117c99b46cf9725")).build();
        // Only the configuration comes from here; the helper class comes from
        // configuration.sqliteOpenHelperFactory.
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(staticConfiguration);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        // Empty shadow-table and view maps: just profileVersionRecordData is observed.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "profileVersionRecordData");
    }

    @Override
    public void clearAllTables() {
        // Passes on the main thread for instances built by getInstance, since they allow
        // main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `profileVersionRecordData`");
            super.setTransactionSuccessful();
        } finally {
            // Closing in finally rolls the DELETE back if it threw, because
            // setTransactionSuccessful never ran.
            super.endTransaction();
            // VACUUM runs outside the transaction, and only when isCheckpointOk returns false for
            // the full WAL checkpoint.
            if (!ToStringHelper.isCheckpointOk(_db, "PRAGMA wal_checkpoint(FULL)")) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PolicyDao getProfileVersionRecordDao() {
        if (_profileVersionRecordDao != null) {
            return _profileVersionRecordDao;
        }
        // Double-checked creation: threads that both saw null serialise here and only the first
        // builds the DAO.
        synchronized (this) {
            if (_profileVersionRecordDao == null) {
                _profileVersionRecordDao = new ProfileVersionDaoImpl(this);
            }
            PolicyDao policyDao = _profileVersionRecordDao;
            return policyDao;
        }
    }
}

/*
 * Backs the Room database declared by PolicyVersionRecordDatabase, holding the single table
 * policyVersionRecordData keyed by ver. The RoomOpenHelper delegate built in createOpenHelper
 * creates or drops that table, validates its four columns on open, and passes create, open and
 * destructive-migration events to each callback in mCallbacks. createInvalidationTracker observes
 * the same table, clearAllTables empties it, and getPolicyVersionRecordDao hands out one shared
 * PolicyVersionDaoImpl.
 */
package com.ixvetra.msecure.qhdatabase;

import app.database.PolicyVersionDao;
import app.database.PolicyVersionDaoImpl;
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

public final class PolicyVersionRecordDatabase_Impl extends PolicyVersionRecordDatabase {
    /**
     * Read without a lock on the fast path, so volatile is needed for other threads to see the
     * constructed DAO.
     */
    public volatile PolicyVersionDao _policyVersionRecordDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The Delegate version 1 matches version = 1 on the @Database annotation of the parent
        // class.
        SupportSQLiteOpenHelper.Configuration staticConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name)
                .callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            public void createAllTables(SupportSQLiteDatabase _db) {
                // pn, desc, ver and cdt are all nullable; ver alone forms the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `policyVersionRecordData` (`pn` TEXT, `desc` TEXT, `ver` INTEGER, `cdt` INTEGER, PRIMARY KEY(`ver`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stored so RoomOpenHelper can compare it with the identity hash given below each
                // time the file is opened.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '399f94a7f48344a9e7b57cdb2606b034')");
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                // room_master_table is not dropped; createAllTables later overwrites its row
                // through INSERT OR REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `policyVersionRecordData`");
                if (PolicyVersionRecordDatabase_Impl.this.mCallbacks != null) {
                    int _size = PolicyVersionRecordDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) PolicyVersionRecordDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            // Called after createAllTables on a new file, giving every callback the same
            // connection.
            public void onCreate(SupportSQLiteDatabase _db) {
                if (PolicyVersionRecordDatabase_Impl.this.mCallbacks != null) {
                    int _size = PolicyVersionRecordDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) PolicyVersionRecordDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // Recorded before the tracker is prepared on this connection; callbacks are
                // notified only afterwards.
                PolicyVersionRecordDatabase_Impl.this.mDatabase = _db;
                PolicyVersionRecordDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (PolicyVersionRecordDatabase_Impl.this.mCallbacks != null) {
                    int _size = PolicyVersionRecordDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) PolicyVersionRecordDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 4 matches the four columns; the fourth, cdt, goes in through
                // putColumnAndCreateSet.
                HashMap<String, TableInfo.Column> _columnsPolicyVersionRecordData = new HashMap(4);
                _columnsPolicyVersionRecordData.put("pn", new TableInfo.Column("pn", "TEXT", false, 0, null, 1));
                _columnsPolicyVersionRecordData.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
                // ver is expected at primary-key position 1 while notNull stays false, matching
                // the CREATE statement.
                _columnsPolicyVersionRecordData.put("ver", new TableInfo.Column("ver", "INTEGER", false, 1, null, 1));
                HashSet _foreignKeysPolicyVersionRecordData = ToStringHelper.putColumnAndCreateSet(_columnsPolicyVersionRecordData, "cdt", new TableInfo.Column("cdt", "INTEGER", false, 0, null, 1), 0);
                HashSet<TableInfo.Index> _indicesPolicyVersionRecordData = new HashSet(0);
                TableInfo _infoPolicyVersionRecordData = new TableInfo("policyVersionRecordData", _columnsPolicyVersionRecordData, _foreignKeysPolicyVersionRecordData, _indicesPolicyVersionRecordData);
                TableInfo _existingPolicyVersionRecordData = TableInfo.read(_db, "policyVersionRecordData");
                // Example: a live table that lacks cdt reads three columns, so equals is false and
                // the Expected/Found text shows both shapes.
                if (_infoPolicyVersionRecordData.equals(_existingPolicyVersionRecordData)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, ToStringHelper.concat("policyVersionRecordData(com.ixvetra.msecure.policyconfiguration.PolicyVersionRecordData).\n Expected:\n", _infoPolicyVersionRecordData, "\n Found:\n", _existingPolicyVersionRecordData));
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "399f94a7f48344a9e7b57cdb2606b034", "0efe04c8b22d70daf46d72a83729ce5c")).build();
        // The factory from configuration chooses the concrete SQLite helper built from
        // staticConfiguration.
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(staticConfiguration);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        // No shadow tables or views; the tracker watches only policyVersionRecordData.
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "policyVersionRecordData");
    }

    @Override
    public void clearAllTables() {
        // Instances from getInstance are built with allowMainThreadQueries, so Room skips this
        // check for them.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Going through RoomDatabase's transaction methods lets the invalidation tracker see
            // the deletion once endTransaction runs.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `policyVersionRecordData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checked after endTransaction because VACUUM cannot run inside an open transaction.
            if (!ToStringHelper.isCheckpointOk(_db, "PRAGMA wal_checkpoint(FULL)")) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PolicyVersionDao getPolicyVersionRecordDao() {
        if (_policyVersionRecordDao != null) {
            return _policyVersionRecordDao;
        }
        // A thread that saw null waits here; the repeated check means only the first one
        // constructs PolicyVersionDaoImpl and all return it.
        synchronized (this) {
            if (_policyVersionRecordDao == null) {
                _policyVersionRecordDao = new PolicyVersionDaoImpl(this);
            }
            PolicyVersionDao policyVersionDao = _policyVersionRecordDao;
            return policyVersionDao;
        }
    }
}

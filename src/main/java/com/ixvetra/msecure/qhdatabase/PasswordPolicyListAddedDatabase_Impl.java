/*
 * Backs a Room database holding one table, passwordPolicyListData, keyed by policyId.
 * createOpenHelper installs a RoomOpenHelper delegate that creates or drops the table, checks the
 * on-disk schema against the expected five columns, and forwards lifecycle events to each callback
 * in mCallbacks. The invalidation tracker watches the same table, clearAllTables empties it, and
 * passwordPolicyDao lazily builds a single PasswordPolicyDaoImpl bound to this instance.
 * RoomOpenHelper calls the delegate while the connection is opened, so mDatabase and the tracker
 * are set up only once onOpen has run.
 */
package com.ixvetra.msecure.qhdatabase;

import app.database.PasswordPolicyDao;
import app.database.PasswordPolicyDaoImpl;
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

public final class PasswordPolicyListAddedDatabase_Impl extends PasswordPolicyListAddedDatabase {
    /**
     * Volatile so the unlocked null check in passwordPolicyDao sees a DAO that another thread
     * finished building.
     */
    public volatile PasswordPolicyDao _passwordPolicyDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Only the file name and the RoomOpenHelper callback are set here; the factory carried in
        // configuration turns this into the concrete helper.
        SupportSQLiteOpenHelper.Configuration staticConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name)
                .callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            // Runs only for a new file: the policy table first, then room_master_table with the
            // identity hash that later opens are checked against.
            public void createAllTables(SupportSQLiteDatabase _db) {
                // policyId is the primary key and the only NOT NULL column; policyGroupID, value,
                // status and policyName may hold null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `passwordPolicyListData` (`policyId` INTEGER NOT NULL, `policyGroupID` INTEGER, `value` TEXT, `status` INTEGER, `policyName` TEXT, PRIMARY KEY(`policyId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must match the first one passed to RoomOpenHelper below, or a later
                // open of the file fails the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fae8b038e668d056ada435128e29d629')");
            }

            // Drops the table for a destructive migration, then calls onDestructiveMigration on
            // each callback in list order.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `passwordPolicyListData`");
                // mCallbacks may be null, so the loops in this delegate run only when a list
                // exists.
                if (PasswordPolicyListAddedDatabase_Impl.this.mCallbacks != null) {
                    int _size = PasswordPolicyListAddedDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) PasswordPolicyListAddedDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (PasswordPolicyListAddedDatabase_Impl.this.mCallbacks != null) {
                    int _size = PasswordPolicyListAddedDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) PasswordPolicyListAddedDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker is initialised on this connection, and
                // callbacks run last, so they see a database that is already wired up.
                PasswordPolicyListAddedDatabase_Impl.this.mDatabase = _db;
                PasswordPolicyListAddedDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (PasswordPolicyListAddedDatabase_Impl.this.mCallbacks != null) {
                    int _size = PasswordPolicyListAddedDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) PasswordPolicyListAddedDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares the expected table with TableInfo.read of the live one. Example: a file
            // whose table lacks policyName reads four columns, equals fails, and the result is
            // false with an Expected/Found text naming the entity class.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsPasswordPolicyListData = new HashMap(5);
                // Arguments are name, type, notNull, primary-key position, default value and
                // source; only policyId is not null and sits at key position 1.
                _columnsPasswordPolicyListData.put("policyId", new TableInfo.Column("policyId", "INTEGER", true, 1, null, 1));
                _columnsPasswordPolicyListData.put("policyGroupID", new TableInfo.Column("policyGroupID", "INTEGER", false, 0, null, 1));
                _columnsPasswordPolicyListData.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                _columnsPasswordPolicyListData.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
                // putColumnAndCreateSet is given the map and the policyName column, and the set it
                // returns is used as the expected foreign keys.
                HashSet _foreignKeysPasswordPolicyListData = ToStringHelper.putColumnAndCreateSet(_columnsPasswordPolicyListData, "policyName", new TableInfo.Column("policyName", "TEXT", false, 0, null, 1), 0);
                HashSet<TableInfo.Index> _indicesPasswordPolicyListData = new HashSet(0);
                TableInfo _infoPasswordPolicyListData = new TableInfo("passwordPolicyListData", _columnsPasswordPolicyListData, _foreignKeysPasswordPolicyListData, _indicesPasswordPolicyListData);
                TableInfo _existingPasswordPolicyListData = TableInfo.read(_db, "passwordPolicyListData");
                if (_infoPasswordPolicyListData.equals(_existingPasswordPolicyListData)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, ToStringHelper.concat("passwordPolicyListData(com.ixvetra.msecure.policyconfiguration.PasswordPolicyListAddedData).\n Expected:\n", _infoPasswordPolicyListData, "\n Found:\n", _existingPasswordPolicyListData));
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "fae8b038e668d056ada435128e29d629", "8a2f15e87d95b295df5a62ddc9d383eb")).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(staticConfiguration);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "passwordPolicyListData");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `passwordPolicyListData`");
            super.setTransactionSuccessful();
        } finally {
            // In finally so the transaction always closes; if DELETE threw,
            // setTransactionSuccessful was skipped and the delete rolls back.
            super.endTransaction();
            // VACUUM cannot run inside a transaction, so it waits until endTransaction; it runs
            // only when isCheckpointOk reports false for the full WAL checkpoint.
            if (!ToStringHelper.isCheckpointOk(_db, "PRAGMA wal_checkpoint(FULL)")) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PasswordPolicyDao passwordPolicyDao() {
        if (_passwordPolicyDao != null) {
            return _passwordPolicyDao;
        }
        // The second null check under the lock stops two threads that both saw null from creating
        // two DAOs.
        synchronized (this) {
            if (_passwordPolicyDao == null) {
                _passwordPolicyDao = new PasswordPolicyDaoImpl(this);
            }
            PasswordPolicyDao passwordPolicyDao = _passwordPolicyDao;
            return passwordPolicyDao;
        }
    }
}

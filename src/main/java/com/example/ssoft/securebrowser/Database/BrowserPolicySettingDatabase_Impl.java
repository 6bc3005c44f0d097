/*
 * Supplies the Room database for the single browserPolicyData table: the SQLite open helper, the
 * invalidation tracker, table clearing and one cached DAO. When the file is opened, RoomOpenHelper
 * calls the delegate to create tables on first use, compare the on-disk schema with the expected
 * one, and record the open database before running registered callbacks. The identity hash given
 * to RoomOpenHelper is the same string written into room_master_table, and Room compares the two
 * on open.
 */
package com.example.ssoft.securebrowser.Database;

import app.policy4.PolicyDao;
import app.policy4.PolicyDaoImpl;
import app.common.util.helper.ToStringHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class BrowserPolicySettingDatabase_Impl extends BrowserPolicySettingDatabase {
  /**
   * Volatile so that the unlocked read in browserPolicyDao sees a fully built DAO that another
   * thread published.
   */
  public volatile PolicyDao cachedBrowserPolicyDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // policyId is the primary key and may be null; nid is the only NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `browserPolicyData` (`nid` INTEGER NOT NULL, `policyId` INTEGER, `policyGroupID` INTEGER, `value` TEXT, `status` INTEGER, `policyName` TEXT, PRIMARY KEY(`policyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7d5baeff16dbb637fee2ed42ff5a7d7c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `browserPolicyData`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, so those
        // callbacks see an initialised database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // The third Column argument is notNull, true only for nid. The last argument is the
        // primary-key position: 1 for policyId and 0 for the rest. Any difference from the table
        // read from disk throws and shows both layouts.
        final HashMap<String, TableInfo.Column> _columnsBrowserPolicyData = new HashMap<String, TableInfo.Column>(6);
        _columnsBrowserPolicyData.put("nid", new TableInfo.Column("nid", "INTEGER", true, 0));
        _columnsBrowserPolicyData.put("policyId", new TableInfo.Column("policyId", "INTEGER", false, 1));
        _columnsBrowserPolicyData.put("policyGroupID", new TableInfo.Column("policyGroupID", "INTEGER", false, 0));
        _columnsBrowserPolicyData.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsBrowserPolicyData.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsBrowserPolicyData.put("policyName", new TableInfo.Column("policyName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrowserPolicyData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrowserPolicyData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrowserPolicyData = new TableInfo("browserPolicyData", _columnsBrowserPolicyData, _foreignKeysBrowserPolicyData, _indicesBrowserPolicyData);
        final TableInfo _existingBrowserPolicyData = TableInfo.read(_db, "browserPolicyData");
        if (! _infoBrowserPolicyData.equals(_existingBrowserPolicyData)) {
          throw new IllegalStateException("Migration didn't properly handle browserPolicyData(com.example.ssoft.securebrowser.Model.BrowserPolicyData).\n"
                  + " Expected:\n" + _infoBrowserPolicyData + "\n"
                  + " Found:\n" + _existingBrowserPolicyData);
        }
      }
    }, "7d5baeff16dbb637fee2ed42ff5a7d7c", "14e20f7382934850d892b84dcf8f388b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper uses the configured file name and this callback. The configured factory chooses
    // the SQLite implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Observers of browserPolicyData are notified when writes touch that table.
    return new InvalidationTracker(this, "browserPolicyData");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread. The delete runs in one transaction, so it either
    // commits fully or not at all.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `browserPolicyData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even if the delete threw. When the helper reports the
      // full WAL checkpoint as not OK, VACUUM runs.
      if (!ToStringHelper.isCheckpointOk(_db, "PRAGMA wal_checkpoint(FULL)")) _db.execSQL("VACUUM");
    }
  }

  @Override
  public PolicyDao browserPolicyDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The recheck inside
    // the lock stops two threads from each creating one.
    if (cachedBrowserPolicyDao != null) {
      return cachedBrowserPolicyDao;
    } else {
      synchronized(this) {
        if(cachedBrowserPolicyDao == null) {
          cachedBrowserPolicyDao = new PolicyDaoImpl(this);
        }
        return cachedBrowserPolicyDao;
      }
    }
  }
}

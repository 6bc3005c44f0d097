/*
 * Provides the Room database for the single addSWProfileData table: the open helper, the change
 * tracker, table clearing and one lazily built DAO. On open, RoomOpenHelper drives the delegate to
 * create the tables for a new file, check the stored schema against the expected one, and store
 * the database before user callbacks fire. The same identity hash appears in room_master_table and
 * in the RoomOpenHelper call, so Room can match the file to this schema.
 */
package com.example.ssoft.securebrowser.Database;

import app.policy4.ProfileDao;
import app.policy4.SwProfileDaoImpl;
import app.common.util.helper.ToStringHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class SWProfileDatabase_Impl extends SWProfileDatabase {
  /**
   * Volatile so the unsynchronised read in swProfileDao never returns a half-built DAO.
   */
  public volatile ProfileDao cachedSWProfileDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key. No column is declared NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addSWProfileData` (`apiResponseStatus` TEXT, `id` INTEGER, `swpn` TEXT, `ver` INTEGER, `bws` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e54b12c3224cf345b1d536df61037373\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `addSWProfileData`");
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
        // Set before the callbacks loop, so callbacks run against a database whose invalidation
        // tracker is already initialised.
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
        // The expected layout has all five columns nullable, with id at primary-key position 1. If
        // TableInfo.read finds anything else, opening fails with both layouts in the message.
        final HashMap<String, TableInfo.Column> _columnsAddSWProfileData = new HashMap<String, TableInfo.Column>(5);
        _columnsAddSWProfileData.put("apiResponseStatus", new TableInfo.Column("apiResponseStatus", "TEXT", false, 0));
        _columnsAddSWProfileData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsAddSWProfileData.put("swpn", new TableInfo.Column("swpn", "TEXT", false, 0));
        _columnsAddSWProfileData.put("ver", new TableInfo.Column("ver", "INTEGER", false, 0));
        _columnsAddSWProfileData.put("bws", new TableInfo.Column("bws", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddSWProfileData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddSWProfileData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddSWProfileData = new TableInfo("addSWProfileData", _columnsAddSWProfileData, _foreignKeysAddSWProfileData, _indicesAddSWProfileData);
        final TableInfo _existingAddSWProfileData = TableInfo.read(_db, "addSWProfileData");
        if (! _infoAddSWProfileData.equals(_existingAddSWProfileData)) {
          throw new IllegalStateException("Migration didn't properly handle addSWProfileData(com.example.ssoft.securebrowser.Model.AddSWProfileData).\n"
                  + " Expected:\n" + _infoAddSWProfileData + "\n"
                  + " Found:\n" + _existingAddSWProfileData);
        }
      }
    }, "e54b12c3224cf345b1d536df61037373", "48b6ff4e143a30a2cb2668ea98ed93a8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper from the database name and the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Tracks addSWProfileData so observers hear of writes to it.
    return new InvalidationTracker(this, "addSWProfileData");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread. The DELETE is wrapped in a transaction, so a failure
    // leaves the rows intact.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `addSWProfileData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Always reached after endTransaction. VACUUM runs only when the helper reports that the
      // full WAL checkpoint is not OK.
      if (!ToStringHelper.isCheckpointOk(_db, "PRAGMA wal_checkpoint(FULL)")) _db.execSQL("VACUUM");
    }
  }

  @Override
  public ProfileDao swProfileDao() {
    // The lock is taken only while the DAO is missing. The second null check inside it keeps
    // exactly one SwProfileDaoImpl per database.
    if (cachedSWProfileDao != null) {
      return cachedSWProfileDao;
    } else {
      synchronized(this) {
        if(cachedSWProfileDao == null) {
          cachedSWProfileDao = new SwProfileDaoImpl(this);
        }
        return cachedSWProfileDao;
      }
    }
  }
}

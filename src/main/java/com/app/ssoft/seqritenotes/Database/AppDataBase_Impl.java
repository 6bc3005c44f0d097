/*
 * Provides the concrete AppDataBase that Room uses. It builds the SQLite open helper for the
 * addNotes table, registers that table with the invalidation tracker, and hands out one shared
 * NotesDaoImpl. The open helper wraps a RoomOpenHelper delegate. That delegate creates the tables
 * on first open, keeps the open database in mDatabase, and compares the live table with the
 * expected column set. RoomOpenHelper compares the two hash strings it receives with the hash
 * stored in room_master_table.
 */
package com.app.ssoft.seqritenotes.Database;

import app.common.util.helper.ToStringHelper;
import app.notes.data.db.NotesDao;
import app.notes.data.db.NotesDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDataBase_Impl extends AppDataBase {
  public volatile NotesDao _notesDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) matches version 1 in the @Database annotation on AppDataBase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns here must match the map built in validateMigration, because that map is
        // compared with the table actually on disk.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addNotes` (`nid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `text` TEXT, `date` TEXT, `editedDate` TEXT, `pinned` INTEGER NOT NULL, `image` TEXT, `caption` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that RoomOpenHelper checks on each open. It must equal
        // the first hash string passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0ce9aa8924a4ee9ad5d6e9e41ba8052d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only addNotes is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `addNotes`");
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
        // The open database is stored for RoomDatabase and the invalidation tracker is set up on
        // it before any user callback runs, so the callbacks see a ready database.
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
        final HashMap<String, TableInfo.Column> _columnsAddNotes = new HashMap<String, TableInfo.Column>(8);
        // The arguments are name, type, notNull and primary-key position. nid is key 1, and it and
        // pinned are the only not-null columns.
        _columnsAddNotes.put("nid", new TableInfo.Column("nid", "INTEGER", true, 1));
        _columnsAddNotes.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsAddNotes.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsAddNotes.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsAddNotes.put("editedDate", new TableInfo.Column("editedDate", "TEXT", false, 0));
        _columnsAddNotes.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0));
        _columnsAddNotes.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        // The caption column goes through ToStringHelper.putColumnAndCreateSet, and the set it
        // returns serves as the foreign-key set of the expected TableInfo.
        final HashSet _foreignKeysAddNotes = ToStringHelper.putColumnAndCreateSet(_columnsAddNotes, "caption", new TableInfo.Column("caption", "TEXT", false, 0), 0);
        final HashSet<TableInfo.Index> _indicesAddNotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddNotes = new TableInfo("addNotes", _columnsAddNotes, _foreignKeysAddNotes, _indicesAddNotes);
        final TableInfo _existingAddNotes = TableInfo.read(_db, "addNotes");
        // Any difference in columns, foreign keys or indices stops the open with an
        // IllegalStateException that prints both the expected and the found table.
        if (! _infoAddNotes.equals(_existingAddNotes)) {
          throw new IllegalStateException(ToStringHelper.concat("Migration didn't properly handle addNotes(com.app.ssoft.seqritenotes.Model.AddNotes).\n Expected:\n",
                  _infoAddNotes, "\n Found:\n", _existingAddNotes));
        }
      }
    }, "0ce9aa8924a4ee9ad5d6e9e41ba8052d", "97b1249f1e5dc805592da4dbddf45376");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only addNotes is tracked, so observers hear only about writes to that table.
    return new InvalidationTracker(this, "addNotes");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a transaction, and endTransaction sits in finally so a failed DELETE
      // still closes it.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `addNotes`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction a checkpoint is attempted through ToStringHelper.isCheckpointOk, and
      // VACUUM runs only when that returns false.
      if (!ToStringHelper.isCheckpointOk(_db, "PRAGMA wal_checkpoint(FULL)")) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotesDao notesDao() {
    // Lazy creation with a double check. The volatile field lets later calls return without
    // locking, and the second check inside synchronized stops two threads from each building a
    // DAO.
    if (_notesDao != null) {
      return _notesDao;
    } else {
      synchronized(this) {
        if(_notesDao == null) {
          _notesDao = new NotesDaoImpl(this);
        }
        return _notesDao;
      }
    }
  }
}

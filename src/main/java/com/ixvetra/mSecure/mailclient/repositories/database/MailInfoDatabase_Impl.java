/*
 * Implements MailInfoDatabase on Room: it lazily builds one DAO per getter, empties all seven
 * tables on request, and builds the SQLite open helper that creates, drops and checks the schema.
 * The seven DAO getters share the instance lock and seven volatile cache fields, and each DAO is
 * built with this database object. createOpenHelper passes Room a delegate whose callbacks run on
 * the database file: createAllTables builds a fresh schema, onValidateSchema compares each table
 * with the expected layout after creation or migration, and onOpen stores the live connection and
 * starts the invalidation tracker. createInvalidationTracker sets that tracker up to watch the
 * same seven table names that the other methods create, clear and drop.
 */
package com.ixvetra.mSecure.mailclient.repositories.database;

import app.mail.dao.AttachmentContentDao;
import app.mail.dao.AttachmentContentDaoImpl;
import app.mail.dao.AccountDao;
import app.mail.dao.FolderNextPageTokenDaoImpl;
import app.mail.dao.MailFolderLabelDao;
import app.mail.dao.MailFolderLabelDaoImpl;
import app.mail.dao.MailSyncDao;
import app.mail.dao.MailInformationDaoImpl;
import app.mail.dao.MailPolicyListDao;
import app.mail.dao.MailPolicyListDaoImpl;
import app.mail.dao.OutlookFolderDao;
import app.mail.dao.OutlookFolderDaoImpl;
import app.mail.dao.UserDao;
import app.mail.dao.UserDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each DAO getter uses double-checked locking on this instance. Every getter locks the same
 * monitor, so creating one DAO briefly blocks first-time creation of the others.
 */
public final class MailInfoDatabase_Impl extends MailInfoDatabase {
  /**
   * Cached result of mailFolderLabelDao(). It stays null until the first call, and it is volatile
   * so that the unlocked read in the getter sees a fully constructed instance.
   */
  public volatile MailFolderLabelDao mailFolderLabelDao;

  /**
   * Declared as AccountDao but filled with a FolderNextPageTokenDaoImpl by
   * folderNextPageTokenDao(), so callers get the AccountDao view of that object.
   */
  public volatile AccountDao folderNextPageTokenDao;

  /**
   * Cached result of userDao(). It stays null until the first call and is published through the
   * volatile write inside the lock.
   */
  public volatile UserDao userDao;

  /**
   * Declared as MailSyncDao but filled with a MailInformationDaoImpl by mailInformationDao().
   */
  public volatile MailSyncDao mailInformationDao;

  /**
   * Cached result of attachmentContentDao(). It stays null until the first call.
   */
  public volatile AttachmentContentDao attachmentContentDao;

  /**
   * Cached result of mailPolicyListDataDao(). The field name drops the "Data" that the getter name
   * carries.
   */
  public volatile MailPolicyListDao mailPolicyListDao;

  /**
   * Cached result of outlookFolderDao(). It stays null until the first call.
   */
  public volatile OutlookFolderDao outlookFolderDao;

  /**
   * Returns the cached DAO when one exists. Otherwise it takes the lock, builds the DAO once and
   * returns it. Later calls return the same object without locking.
   */
  @Override
  public MailFolderLabelDao mailFolderLabelDao() {
    // Fast path without the lock. Once the field is set, every later call ends here.
    if (mailFolderLabelDao != null) {
      return mailFolderLabelDao;
    } else {
      synchronized(this) {
        // Second check inside the lock. When two threads both miss the fast path, the second
        // thread finds the first one's instance here instead of building another.
        if(mailFolderLabelDao == null) {
          mailFolderLabelDao = new MailFolderLabelDaoImpl(this);
        }
        return mailFolderLabelDao;
      }
    }
  }

  /**
   * Same double-checked pattern as mailFolderLabelDao(). The object built is a
   * FolderNextPageTokenDaoImpl, returned as an AccountDao.
   */
  @Override
  public AccountDao folderNextPageTokenDao() {
    if (folderNextPageTokenDao != null) {
      return folderNextPageTokenDao;
    } else {
      synchronized(this) {
        if(folderNextPageTokenDao == null) {
          folderNextPageTokenDao = new FolderNextPageTokenDaoImpl(this);
        }
        return folderNextPageTokenDao;
      }
    }
  }

  /**
   * Same double-checked pattern. The object built is a MailInformationDaoImpl, returned as a
   * MailSyncDao.
   */
  @Override
  public MailSyncDao mailInformationDao() {
    if (mailInformationDao != null) {
      return mailInformationDao;
    } else {
      synchronized(this) {
        if(mailInformationDao == null) {
          mailInformationDao = new MailInformationDaoImpl(this);
        }
        return mailInformationDao;
      }
    }
  }

  /**
   * Same double-checked pattern. The getter name ends in "DataDao", while the cache field is
   * mailPolicyListDao.
   */
  @Override
  public MailPolicyListDao mailPolicyListDataDao() {
    if (mailPolicyListDao != null) {
      return mailPolicyListDao;
    } else {
      synchronized(this) {
        if(mailPolicyListDao == null) {
          mailPolicyListDao = new MailPolicyListDaoImpl(this);
        }
        return mailPolicyListDao;
      }
    }
  }

  /**
   * Same double-checked pattern, caching an AttachmentContentDaoImpl.
   */
  @Override
  public AttachmentContentDao attachmentContentDao() {
    if (attachmentContentDao != null) {
      return attachmentContentDao;
    } else {
      synchronized(this) {
        if(attachmentContentDao == null) {
          attachmentContentDao = new AttachmentContentDaoImpl(this);
        }
        return attachmentContentDao;
      }
    }
  }

  /**
   * Same double-checked pattern, caching a UserDaoImpl.
   */
  @Override
  public UserDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Same double-checked pattern, caching an OutlookFolderDaoImpl.
   */
  @Override
  public OutlookFolderDao outlookFolderDao() {
    if (outlookFolderDao != null) {
      return outlookFolderDao;
    } else {
      synchronized(this) {
        if(outlookFolderDao == null) {
          outlookFolderDao = new OutlookFolderDaoImpl(this);
        }
        return outlookFolderDao;
      }
    }
  }

  /**
   * Deletes every row from the seven tables in one transaction, then checkpoints the write-ahead
   * log and compacts the file when possible. The tables stay in place, so the schema and the
   * room_master_table row survive.
   */
  @Override
  public void clearAllTables() {
    // Room's check throws when this is called on the main thread, unless main-thread queries were
    // allowed when the database was built.
    super.assertNotMainThread();
    // Takes the writable connection before the transaction starts, because the finally block needs
    // it for the checkpoint and VACUUM even if a DELETE throws.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins the transaction through the database rather than on _db directly, so that Room's
      // own transaction bookkeeping and invalidation tracking take part.
      super.beginTransaction();
      // The delete order does not matter, because none of these tables declares a foreign key
      // (every foreign-key set in onValidateSchema is empty).
      _db.execSQL("DELETE FROM `MailInformation`");
      _db.execSQL("DELETE FROM `AttachmentContent`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `OutlookFolder`");
      _db.execSQL("DELETE FROM `MailFolderLabel`");
      _db.execSQL("DELETE FROM `MailPolicyListData`");
      _db.execSQL("DELETE FROM `FolderNextPageToken`");
      // Without this mark, endTransaction rolls back all seven deletes. An exception from any
      // DELETE skips it, so either every table is cleared or none is.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure. In a nested call it only closes this inner level, and the
      // outer transaction decides whether the deletes commit.
      super.endTransaction();
      // Checkpoint the WAL, then compact the file when no outer transaction is open
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses to run VACUUM inside a transaction, so a call nested in an outer
      // transaction skips the compaction step.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Both maps are empty because the schema declares no FTS shadow tables and no views. The tracker
   * therefore maps each name directly to its own table.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These seven names must match the tables in createAllTables. A table left off this list would
    // not notify observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MailInformation","AttachmentContent","User","OutlookFolder","MailFolderLabel","MailPolicyListData","FolderNextPageToken");
  }

  /**
   * Builds the platform open helper. The delegate below supplies schema creation, dropping and
   * validation, and the RoomOpenHelper wrapping it checks the stored identity hash against the
   * expected one.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version given to the delegate. Changing any table definition below
    // without changing this version and the hashes makes the stored schema and the expected schema
    // disagree.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // MailInformation is keyed by the text conversationID, not by MailInfoId. Inserting a
        // second row with the same conversationID therefore conflicts even when the two rows have
        // different MailInfoId values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MailInformation` (`MailInfoId` INTEGER NOT NULL, `conversationID` TEXT NOT NULL, `created_date` TEXT, `all_recipient` TEXT, `from_name` TEXT, `from_email_address` TEXT, `subject` TEXT, `body_content` TEXT, `textBodyContent` TEXT, `time` TEXT, `to_recipient` TEXT, `bcc_recipient` TEXT, `cc_recipient` TEXT, `web_link` TEXT, `folder_name` TEXT, `isRead` INTEGER NOT NULL, `draftID` TEXT, `inboxLabel` TEXT, `timeStamp` TEXT, `iconText` TEXT, `isMeetingMessageType` INTEGER NOT NULL, `color` INTEGER NOT NULL, `dateTime` TEXT, `bodyPreview` TEXT, `isDraft` INTEGER NOT NULL, `picture` TEXT, `isDraftMessage` INTEGER NOT NULL, `isInLineImage` INTEGER NOT NULL, `isAttachment` INTEGER NOT NULL, `mimeType` TEXT, `threadId` TEXT, `attachmentType` INTEGER NOT NULL, `historyId` INTEGER NOT NULL, PRIMARY KEY(`conversationID`))");
        // The unique index allows only one row per non-null draftID. SQLite treats NULLs as
        // distinct, so any number of rows without a draft id can coexist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MailInformation_draftID` ON `MailInformation` (`draftID`)");
        // autoId is an AUTOINCREMENT key, so deleted ids are not reused. The text column id is
        // required but has no uniqueness rule, so several rows may share one id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AttachmentContent` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `odata_type` TEXT, `content_bytes` TEXT, `id` TEXT NOT NULL, `attachment_name` TEXT, `content_type` TEXT, `isInlineAttachment` INTEGER NOT NULL, `content_id` TEXT, `content_size` INTEGER NOT NULL, `message_Id` TEXT, `attachment_size` INTEGER NOT NULL, `attachment_path` TEXT, `msgBody` TEXT, `attachmentId` TEXT, `isNewAttachment` INTEGER NOT NULL, `isInline` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, `isLoadingComplete` INTEGER NOT NULL)");
        // One row per user_name. profile_pic is stored as raw bytes and may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`user_name` TEXT NOT NULL, `profile_pic` BLOB, PRIMARY KEY(`user_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OutlookFolder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `list_data_header` TEXT, `list_data_child` TEXT)");
        // A single-column table whose primary key is the folder name itself, so each main_folder
        // value can appear only once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MailFolderLabel` (`main_folder` TEXT NOT NULL, PRIMARY KEY(`main_folder`))");
        // MailPolicyListData is keyed by policyId. nid is required but not unique, while
        // policyGroupID and status are nullable integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MailPolicyListData` (`nid` INTEGER NOT NULL, `policyId` INTEGER NOT NULL, `policyGroupID` INTEGER, `value` TEXT, `status` INTEGER, `policyName` TEXT, PRIMARY KEY(`policyId`))");
        // Rows get an auto-incremented id, and folderType carries no unique constraint. Nothing in
        // the schema stops two rows for the same folderType.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FolderNextPageToken` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folderType` TEXT, `nextPageToken` TEXT, `deltaLink` TEXT, `folderHistoryId` INTEGER)");
        // Room's bookkeeping table, kept outside the seven entity tables and not touched by
        // clearAllTables or dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at this id. The hash written here is the same
        // string passed to RoomOpenHelper below, which is what Room compares when it opens an
        // existing file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21a2a7806d69f744d1862ab1fe331ba6')");
      }

      // Removes the seven entity tables and then notifies every registered callback of a
      // destructive migration. The drops come first, so callbacks see the emptied schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MailInformation`");
        _db.execSQL("DROP TABLE IF EXISTS `AttachmentContent`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `OutlookFolder`");
        _db.execSQL("DROP TABLE IF EXISTS `MailFolderLabel`");
        _db.execSQL("DROP TABLE IF EXISTS `MailPolicyListData`");
        _db.execSQL("DROP TABLE IF EXISTS `FolderNextPageToken`");
        // mCallbacks may be null when no callbacks were registered. The size is read once, before
        // the loop starts.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Table creation has already happened in createAllTables. This only forwards the creation
      // event to the registered callbacks, in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the file, not only the first one.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection before anything else, so that the tracker setup and the
        // callbacks below work against this connection.
        mDatabase = _db;
        // Installs the tracker's change tracking on this connection. It runs before the callbacks,
        // so observers registered by a callback are already backed by working tracking.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS synchronization triggers before a migration runs. With no FTS tables in this
      // schema, there may be none to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Intentionally empty, since there are no views or FTS triggers to rebuild after a
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the seven tables in a fixed order and returns a failure for the first one whose
      // actual layout differs. The failure message includes the expected and found descriptions,
      // so any later mismatching tables go unreported until this one matches.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 33 equals the number of columns put below, so the map never resizes.
        final HashMap<String, TableInfo.Column> _columnsMailInformation = new HashMap<String, TableInfo.Column>(33);
        // Column arguments are name, SQL type, NOT NULL flag, position in the primary key, default
        // value and origin. A position of 0 means the column is not part of the key, so here
        // MailInfoId is required but not the key.
        _columnsMailInformation.put("MailInfoId", new TableInfo.Column("MailInfoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 makes conversationID the first and only key column, matching PRIMARY
        // KEY(conversationID) in createAllTables.
        _columnsMailInformation.put("conversationID", new TableInfo.Column("conversationID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("all_recipient", new TableInfo.Column("all_recipient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("from_name", new TableInfo.Column("from_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("from_email_address", new TableInfo.Column("from_email_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("body_content", new TableInfo.Column("body_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("textBodyContent", new TableInfo.Column("textBodyContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("to_recipient", new TableInfo.Column("to_recipient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("bcc_recipient", new TableInfo.Column("bcc_recipient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("cc_recipient", new TableInfo.Column("cc_recipient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("web_link", new TableInfo.Column("web_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("folder_name", new TableInfo.Column("folder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("draftID", new TableInfo.Column("draftID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("inboxLabel", new TableInfo.Column("inboxLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("timeStamp", new TableInfo.Column("timeStamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("iconText", new TableInfo.Column("iconText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("isMeetingMessageType", new TableInfo.Column("isMeetingMessageType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("bodyPreview", new TableInfo.Column("bodyPreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("isDraft", new TableInfo.Column("isDraft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("isDraftMessage", new TableInfo.Column("isDraftMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("isInLineImage", new TableInfo.Column("isInLineImage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("isAttachment", new TableInfo.Column("isAttachment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("threadId", new TableInfo.Column("threadId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("attachmentType", new TableInfo.Column("attachmentType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailInformation.put("historyId", new TableInfo.Column("historyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMailInformation = new HashSet<TableInfo.ForeignKey>(0);
        // The expected index must match the one created in createAllTables in name, uniqueness and
        // columns, or validation fails on this table.
        final HashSet<TableInfo.Index> _indicesMailInformation = new HashSet<TableInfo.Index>(1);
        _indicesMailInformation.add(new TableInfo.Index("index_MailInformation_draftID", true, Arrays.asList("draftID")));
        // The expected description combines the columns, the empty foreign-key set and the draftID
        // index.
        final TableInfo _infoMailInformation = new TableInfo("MailInformation", _columnsMailInformation, _foreignKeysMailInformation, _indicesMailInformation);
        // Reads the table's actual columns, foreign keys and indices from the open database.
        final TableInfo _existingMailInformation = TableInfo.read(_db, "MailInformation");
        // Compares the full description, so a difference in type, nullability, key position or
        // index fails it. For example, a stored draftID index that is not unique would already
        // fail here.
        if (! _infoMailInformation.equals(_existingMailInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "MailInformation(com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation).\n"
                  + " Expected:\n" + _infoMailInformation + "\n"
                  + " Found:\n" + _existingMailInformation);
        }
        // 18 columns follow. autoId is the only key column, and it is numbered 1 below.
        final HashMap<String, TableInfo.Column> _columnsAttachmentContent = new HashMap<String, TableInfo.Column>(18);
        // The Column type string is INTEGER here, although the CREATE statement adds
        // AUTOINCREMENT. The AUTOINCREMENT keyword is not one of the compared properties.
        _columnsAttachmentContent.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("odata_type", new TableInfo.Column("odata_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("content_bytes", new TableInfo.Column("content_bytes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("attachment_name", new TableInfo.Column("attachment_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("isInlineAttachment", new TableInfo.Column("isInlineAttachment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("content_id", new TableInfo.Column("content_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("content_size", new TableInfo.Column("content_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("message_Id", new TableInfo.Column("message_Id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("attachment_size", new TableInfo.Column("attachment_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("attachment_path", new TableInfo.Column("attachment_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("msgBody", new TableInfo.Column("msgBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("attachmentId", new TableInfo.Column("attachmentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("isNewAttachment", new TableInfo.Column("isNewAttachment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("isInline", new TableInfo.Column("isInline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentContent.put("isLoadingComplete", new TableInfo.Column("isLoadingComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachmentContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttachmentContent = new TableInfo("AttachmentContent", _columnsAttachmentContent, _foreignKeysAttachmentContent, _indicesAttachmentContent);
        final TableInfo _existingAttachmentContent = TableInfo.read(_db, "AttachmentContent");
        if (! _infoAttachmentContent.equals(_existingAttachmentContent)) {
          return new RoomOpenHelper.ValidationResult(false, "AttachmentContent(com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent).\n"
                  + " Expected:\n" + _infoAttachmentContent + "\n"
                  + " Found:\n" + _existingAttachmentContent);
        }
        // Two columns: user_name is the key (position 1) and profile_pic is a nullable BLOB.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(2);
        _columnsUser.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("profile_pic", new TableInfo.Column("profile_pic", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.ixvetra.mSecure.mailclient.repositories.entities.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // The id column is key position 1. The two list_data columns are nullable text.
        final HashMap<String, TableInfo.Column> _columnsOutlookFolder = new HashMap<String, TableInfo.Column>(3);
        _columnsOutlookFolder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutlookFolder.put("list_data_header", new TableInfo.Column("list_data_header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutlookFolder.put("list_data_child", new TableInfo.Column("list_data_child", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutlookFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOutlookFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOutlookFolder = new TableInfo("OutlookFolder", _columnsOutlookFolder, _foreignKeysOutlookFolder, _indicesOutlookFolder);
        final TableInfo _existingOutlookFolder = TableInfo.read(_db, "OutlookFolder");
        if (! _infoOutlookFolder.equals(_existingOutlookFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "OutlookFolder(com.ixvetra.mSecure.mailclient.repositories.entities.OutlookFolder).\n"
                  + " Expected:\n" + _infoOutlookFolder + "\n"
                  + " Found:\n" + _existingOutlookFolder);
        }
        // The only column is also the key, at position 1.
        final HashMap<String, TableInfo.Column> _columnsMailFolderLabel = new HashMap<String, TableInfo.Column>(1);
        _columnsMailFolderLabel.put("main_folder", new TableInfo.Column("main_folder", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMailFolderLabel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMailFolderLabel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMailFolderLabel = new TableInfo("MailFolderLabel", _columnsMailFolderLabel, _foreignKeysMailFolderLabel, _indicesMailFolderLabel);
        final TableInfo _existingMailFolderLabel = TableInfo.read(_db, "MailFolderLabel");
        if (! _infoMailFolderLabel.equals(_existingMailFolderLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "MailFolderLabel(com.ixvetra.mSecure.mailclient.repositories.entities.MailFolderLabel).\n"
                  + " Expected:\n" + _infoMailFolderLabel + "\n"
                  + " Found:\n" + _existingMailFolderLabel);
        }
        // policyId has key position 1, while nid is NOT NULL with position 0. Swapping these
        // positions would make validation fail against a file built by createAllTables.
        final HashMap<String, TableInfo.Column> _columnsMailPolicyListData = new HashMap<String, TableInfo.Column>(6);
        _columnsMailPolicyListData.put("nid", new TableInfo.Column("nid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // policyId is declared not null here, which matches the NOT NULL in the CREATE statement.
        _columnsMailPolicyListData.put("policyId", new TableInfo.Column("policyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailPolicyListData.put("policyGroupID", new TableInfo.Column("policyGroupID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailPolicyListData.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailPolicyListData.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailPolicyListData.put("policyName", new TableInfo.Column("policyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMailPolicyListData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMailPolicyListData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMailPolicyListData = new TableInfo("MailPolicyListData", _columnsMailPolicyListData, _foreignKeysMailPolicyListData, _indicesMailPolicyListData);
        final TableInfo _existingMailPolicyListData = TableInfo.read(_db, "MailPolicyListData");
        if (! _infoMailPolicyListData.equals(_existingMailPolicyListData)) {
          return new RoomOpenHelper.ValidationResult(false, "MailPolicyListData(com.ixvetra.mSecure.mailclient.repositories.entities.MailPolicyListData).\n"
                  + " Expected:\n" + _infoMailPolicyListData + "\n"
                  + " Found:\n" + _existingMailPolicyListData);
        }
        // Five columns, with id as the key. folderHistoryId is a nullable integer, unlike
        // historyId in MailInformation.
        final HashMap<String, TableInfo.Column> _columnsFolderNextPageToken = new HashMap<String, TableInfo.Column>(5);
        _columnsFolderNextPageToken.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderNextPageToken.put("folderType", new TableInfo.Column("folderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderNextPageToken.put("nextPageToken", new TableInfo.Column("nextPageToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderNextPageToken.put("deltaLink", new TableInfo.Column("deltaLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderNextPageToken.put("folderHistoryId", new TableInfo.Column("folderHistoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolderNextPageToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolderNextPageToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolderNextPageToken = new TableInfo("FolderNextPageToken", _columnsFolderNextPageToken, _foreignKeysFolderNextPageToken, _indicesFolderNextPageToken);
        final TableInfo _existingFolderNextPageToken = TableInfo.read(_db, "FolderNextPageToken");
        if (! _infoFolderNextPageToken.equals(_existingFolderNextPageToken)) {
          // The class named in this message differs from the table name; only the table name is
          // used in the comparison.
          return new RoomOpenHelper.ValidationResult(false, "FolderNextPageToken(com.ixvetra.mSecure.mailclient.repositories.entities.FolderNextPageTokenDB).\n"
                  + " Expected:\n" + _infoFolderNextPageToken + "\n"
                  + " Found:\n" + _existingFolderNextPageToken);
        }
        // Returned only after all seven tables matched. The null message signals that there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "21a2a7806d69f744d1862ab1fe331ba6", "a6b6f96cb72876351f31d77cadb7d4ea");
    // Carries the database name from Room's configuration and installs the RoomOpenHelper, so that
    // create, open and migrate events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in Room's configuration builds the actual helper, and this method returns
    // it without opening the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

}

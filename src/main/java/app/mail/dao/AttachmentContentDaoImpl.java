/*
 * Maps AttachmentContent rows to and from SQLite through one Room database. The constructor builds
 * an insertion adapter that binds each entity field to one column of an INSERT, plus shared
 * compiled statements for updates and a per-message delete, all tied to that database. findById
 * and findByMessageId each run a one-parameter SELECT, look up every column by name and turn each
 * row into a new AttachmentContent, while countByMessageId runs the matching COUNT. Each query
 * borrows a pooled statement and returns it, with its cursor closed, in a finally block, so no
 * query state is kept between calls.
 */
package app.mail.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentContentDaoImpl implements AttachmentContentDao {
  // Database that the adapter, the shared statements and the three queries all run against; each
  // query also calls its transaction assertion before opening a cursor.
  public final RoomDatabase database;

  // Single-entity insert adapter; because its SQL uses INSERT OR ABORT, inserting a row whose
  // non-zero autoId is already stored fails instead of replacing the stored row.
  public final EntityInsertionAdapter<AttachmentContent> insertionAdapter;

  // Reusable compiled update that writes attachmentId on every row whose attachment_name matches,
  // so two stored attachments sharing a name, even under different messages, both change.
  public final SharedSQLiteStatement updateAttachmentStatement;

  // Reusable compiled update of attachment_size, keyed on attachmentId rather than on autoId or
  // id, so every row carrying that attachmentId gets the new size.
  public final SharedSQLiteStatement updateFileSizeStatement;

  // Reusable compiled delete that removes all attachments stored under one message_Id in a single
  // statement.
  public final SharedSQLiteStatement deleteAttachmentStatement;

  public AttachmentContentDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AttachmentContent>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions below: position n in bind must fill the
        // nth listed column, so adding or moving a column means changing both. nullif(?, 0) turns
        // an autoId of 0 into NULL so SQLite picks the next row id; for example autoId 0 gets a
        // fresh id, while autoId 7 is stored as 7.
        return "INSERT OR ABORT INTO `AttachmentContent` (`autoId`,`odata_type`,`content_bytes`,`id`,`attachment_name`,`content_type`,`isInlineAttachment`,`content_id`,`content_size`,`message_Id`,`attachment_size`,`attachment_path`,`msgBody`,`attachmentId`,`isNewAttachment`,`isInline`,`isVisible`,`isLoadingComplete`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentContent value) {
        // autoId is always bound as a number; turning 0 into a new id is left to nullif in the
        // SQL.
        stmt.bindLong(1, value.getAutoId());
        // Each nullable String field binds SQL NULL when it is null, because bindString does not
        // accept a null value.
        if (value.getODataType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getODataType());
        }
        if (value.getContentBytes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentBytes());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getAttachmentName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAttachmentName());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentType());
        }
        // isInlineAttachment is an int bound as it is, separate from the boolean isInline bound at
        // position 16; the two are written and read independently.
        stmt.bindLong(7, value.getIsInlineAttachment());
        if (value.getContentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContentId());
        }
        stmt.bindLong(9, value.getContentSize());
        if (value.getMessageId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessageId());
        }
        // Position 11 is the attachment_size column and 12 is attachment_path, filled from
        // getFileSize and getFilePath, so the field names and column names differ here.
        stmt.bindLong(11, value.getFileSize());
        if (value.getFilePath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFilePath());
        }
        if (value.getMsgBody() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMsgBody());
        }
        if (value.getAttachmentId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAttachmentId());
        }
        // The four booleans in positions 15 to 18 are stored as 1 or 0; the readers below turn any
        // non-zero value back into true.
        final int _tmp;
        _tmp = value.isNewAttachment() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getIsInline() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isVisible() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isLoadingComplete() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
      }
    };
    // Created but never kept
    new EntityDeletionOrUpdateAdapter<AttachmentContent>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AttachmentContent` WHERE `autoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentContent value) {
        stmt.bindLong(1, value.getAutoId());
      }
    };
    this.updateAttachmentStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The new attachmentId binds at position 1 and the attachment_name to match at position 2.
        final String _query = "update AttachmentContent set attachmentId =? where attachment_name =?";
        return _query;
      }
    };
    // Created but never kept
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "update AttachmentContent set id =? where id =?";
        return _query;
      }
    };
    this.updateFileSizeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The new size binds at position 1 and the attachmentId to match at position 2.
        final String _query = "update AttachmentContent set attachment_size =? where attachmentId =?";
        return _query;
      }
    };
    // Created but never kept
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "Delete from AttachmentContent";
        return _query;
      }
    };
    this.deleteAttachmentStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // One parameter: the message_Id whose attachment rows are all removed.
        final String _query = "DELETE FROM AttachmentContent WHERE message_Id =?";
        return _query;
      }
    };
  }

  // Returns every row whose id equals the argument, in the order SQLite yields them, each as a new
  // AttachmentContent; when nothing matches the result is an empty list, not null.
  public List<AttachmentContent> findById(String id) {
    final String _sql = "SELECT * FROM AttachmentContent WHERE id =?";
    // Borrows a pooled query with room for one argument; it has to be released in the finally
    // block so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and since id = NULL is never true in SQL, the method then returns an
    // empty list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Room throws here when this blocking query is made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the result has no column of that name, so a renamed column must be renamed here, in
      // findByMessageId and in the insert SQL.
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfODataType = CursorUtil.getColumnIndexOrThrow(_cursor, "odata_type");
      final int _cursorIndexOfContentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "content_bytes");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAttachmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_name");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfIsInlineAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isInlineAttachment");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "content_size");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_Id");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_size");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_path");
      final int _cursorIndexOfMsgBody = CursorUtil.getColumnIndexOrThrow(_cursor, "msgBody");
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final int _cursorIndexOfNewAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewAttachment");
      final int _cursorIndexOfIsInline = CursorUtil.getColumnIndexOrThrow(_cursor, "isInline");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
      final int _cursorIndexOfLoadingComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadingComplete");
      // The cursor's row count presizes the list, and the loop adds exactly one object per row.
      final List<AttachmentContent> _result = new ArrayList<AttachmentContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentContent _item;
        _item = new AttachmentContent();
        final int _tmpAutoId;
        _tmpAutoId = _cursor.getInt(_cursorIndexOfAutoId);
        _item.setAutoId(_tmpAutoId);
        final String _tmpODataType;
        // getString yields null for a NULL column, so String fields written as NULL by the insert
        // read back as null.
        _tmpODataType = _cursor.getString(_cursorIndexOfODataType);
        _item.setODataType(_tmpODataType);
        final String _tmpContentBytes;
        _tmpContentBytes = _cursor.getString(_cursorIndexOfContentBytes);
        _item.setContentBytes(_tmpContentBytes);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAttachmentName;
        _tmpAttachmentName = _cursor.getString(_cursorIndexOfAttachmentName);
        _item.setAttachmentName(_tmpAttachmentName);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final int _tmpIsInlineAttachment;
        // Int and long columns such as isInlineAttachment read a NULL value as 0 rather than null.
        _tmpIsInlineAttachment = _cursor.getInt(_cursorIndexOfIsInlineAttachment);
        _item.setIsInlineAttachment(_tmpIsInlineAttachment);
        final String _tmpContentId;
        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        _item.setContentId(_tmpContentId);
        final long _tmpContentSize;
        // content_size is read as a long and attachment_size below as an int, matching the types
        // the setters take.
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        _item.setContentSize(_tmpContentSize);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpMsgBody;
        _tmpMsgBody = _cursor.getString(_cursorIndexOfMsgBody);
        _item.setMsgBody(_tmpMsgBody);
        final String _tmpAttachmentId;
        _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
        _item.setAttachmentId(_tmpAttachmentId);
        final boolean _tmpNewAttachment;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewAttachment);
        // Any non-zero stored value counts as true, so 1 and, for instance, 2 both give true, and
        // only 0 gives false.
        _tmpNewAttachment = _tmp != 0;
        _item.setNewAttachment(_tmpNewAttachment);
        final boolean _tmpIsInline;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInline);
        _tmpIsInline = _tmp_1 != 0;
        _item.setIsInline(_tmpIsInline);
        final boolean _tmpVisible;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp_2 != 0;
        _item.setVisible(_tmpVisible);
        final boolean _tmpLoadingComplete;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLoadingComplete);
        _tmpLoadingComplete = _tmp_3 != 0;
        _item.setLoadingComplete(_tmpLoadingComplete);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as findById but filtered on message_Id, so it returns all attachments of one
  // message; a null messageId matches no row and yields an empty list.
  public List<AttachmentContent> findByMessageId(String messageId) {
    final String _sql = "SELECT * FROM AttachmentContent WHERE message_Id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column lookup and row mapping repeat findById step for step, so a change to one column has
      // to be made in both methods.
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfODataType = CursorUtil.getColumnIndexOrThrow(_cursor, "odata_type");
      final int _cursorIndexOfContentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "content_bytes");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAttachmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_name");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfIsInlineAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isInlineAttachment");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "content_size");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_Id");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_size");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_path");
      final int _cursorIndexOfMsgBody = CursorUtil.getColumnIndexOrThrow(_cursor, "msgBody");
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final int _cursorIndexOfNewAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewAttachment");
      final int _cursorIndexOfIsInline = CursorUtil.getColumnIndexOrThrow(_cursor, "isInline");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
      final int _cursorIndexOfLoadingComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadingComplete");
      final List<AttachmentContent> _result = new ArrayList<AttachmentContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentContent _item;
        _item = new AttachmentContent();
        final int _tmpAutoId;
        _tmpAutoId = _cursor.getInt(_cursorIndexOfAutoId);
        _item.setAutoId(_tmpAutoId);
        final String _tmpODataType;
        _tmpODataType = _cursor.getString(_cursorIndexOfODataType);
        _item.setODataType(_tmpODataType);
        final String _tmpContentBytes;
        _tmpContentBytes = _cursor.getString(_cursorIndexOfContentBytes);
        _item.setContentBytes(_tmpContentBytes);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAttachmentName;
        _tmpAttachmentName = _cursor.getString(_cursorIndexOfAttachmentName);
        _item.setAttachmentName(_tmpAttachmentName);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final int _tmpIsInlineAttachment;
        _tmpIsInlineAttachment = _cursor.getInt(_cursorIndexOfIsInlineAttachment);
        _item.setIsInlineAttachment(_tmpIsInlineAttachment);
        final String _tmpContentId;
        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        _item.setContentId(_tmpContentId);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        _item.setContentSize(_tmpContentSize);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpMsgBody;
        _tmpMsgBody = _cursor.getString(_cursorIndexOfMsgBody);
        _item.setMsgBody(_tmpMsgBody);
        final String _tmpAttachmentId;
        _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
        _item.setAttachmentId(_tmpAttachmentId);
        final boolean _tmpNewAttachment;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewAttachment);
        _tmpNewAttachment = _tmp != 0;
        _item.setNewAttachment(_tmpNewAttachment);
        final boolean _tmpIsInline;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInline);
        _tmpIsInline = _tmp_1 != 0;
        _item.setIsInline(_tmpIsInline);
        final boolean _tmpVisible;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp_2 != 0;
        _item.setVisible(_tmpVisible);
        final boolean _tmpLoadingComplete;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLoadingComplete);
        _tmpLoadingComplete = _tmp_3 != 0;
        _item.setLoadingComplete(_tmpLoadingComplete);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows whose message_Id equals the argument; rows matched by = already hold a non-null
  // message_Id, so COUNT(message_Id) equals the number of rows findByMessageId would return for
  // the same value.
  public int countByMessageId(String messageId) {
    final String _sql = "SELECT COUNT(message_Id) FROM AttachmentContent WHERE message_Id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT returns one row even when nothing matches, so a message with no attachments gives 0
      // from getInt(0); the else branch covers a cursor with no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are handed back here as well, so repeated counts do not
      // hold statements open.
      _cursor.close();
      _statement.release();
    }
  }
}

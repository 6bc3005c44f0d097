/*
 * Maps MailInformation objects to and from rows of the MailInformation table through Room, the
 * Android SQLite persistence library. The constructor prepares an insert-or-replace adapter and
 * three shared update/delete statements held in fields, all tied to the given RoomDatabase. Each
 * read method acquires a pooled query and binds its one string argument (or NULL) where it takes
 * one. It then walks a Cursor and copies all 33 columns into a fresh MailInformation, using the
 * same converters the insert uses for dates and recipient lists. Blocking reads close the cursor
 * and release the query in a finally block. The three observe methods instead hand a Callable to
 * Room's invalidation tracker, which reruns it whenever the table changes. The column list in the
 * insert SQL, the bind indices and the cursor lookups must stay in step: a missing column throws,
 * and a shifted index stores a value in the wrong column.
 */
package app.mail.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvetra.mSecure.mailclient.model.DataTypeConverter;
import com.ixvetra.mSecure.mailclient.model.DateConverter;
import com.ixvetra.mSecure.mailclient.repositories.entities.EmailAddressDetails;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements MailSyncDao against one RoomDatabase. Every field is final and set once in the
 * constructor, so the reusable statements live exactly as long as this object. The blocking
 * methods run on the calling thread, while the LiveData methods defer their queries to Room's
 * background executor.
 */
public final class MailInformationDaoImpl implements MailSyncDao {
  /**
   * Shared by the insert adapter, the shared statements and every query method. All of them open
   * their statements and cursors through this database, so they see the same connection pool and
   * invalidation tracker.
   */
  public final RoomDatabase database;

  /**
   * Writes whole MailInformation rows. Room compiles the SQL from createQuery once and reuses that
   * statement, calling bind for each entity before it executes.
   */
  public final EntityInsertionAdapter<MailInformation> insertionAdapter;

  /**
   * Reusable UPDATE statement with two placeholders: the new isRead value first, then the
   * conversationID to match. Whoever uses it must acquire it, bind both slots, execute, and
   * release it so that later callers can reuse the compiled statement.
   */
  public final SharedSQLiteStatement updateFlagStatement;

  /**
   * Reusable DELETE keyed on conversationID. Every row sharing that id is removed, not just one.
   */
  public final SharedSQLiteStatement removeMailInfoStatement;

  /**
   * Reusable DELETE keyed on draftID rather than conversationID, so it can remove rows whose
   * conversationID differs or is NULL.
   */
  public final SharedSQLiteStatement deleteMailInfoStatement;

  /**
   * Builds all reusable statements up front but compiles none of them. A SharedSQLiteStatement or
   * EntityInsertionAdapter only asks for its SQL when first acquired, so construction does no
   * database work and can happen before the database is opened.
   */
  public MailInformationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<MailInformation>(database) {
      @Override
      public String createQuery() {
        // Thirty-three columns and thirty-three placeholders. The nth column name here pairs with
        // bind index n below, so adding a column means updating both in the same position. OR
        // REPLACE makes a conflict on any primary-key or unique constraint delete the old row and
        // insert this one, instead of throwing.
        return "INSERT OR REPLACE INTO `MailInformation` (`MailInfoId`,`conversationID`,`created_date`,`all_recipient`,`from_name`,`from_email_address`,`subject`,`body_content`,`textBodyContent`,`time`,`to_recipient`,`bcc_recipient`,`cc_recipient`,`web_link`,`folder_name`,`isRead`,`draftID`,`inboxLabel`,`timeStamp`,`iconText`,`isMeetingMessageType`,`color`,`dateTime`,`bodyPreview`,`isDraft`,`picture`,`isDraftMessage`,`isInLineImage`,`isAttachment`,`mimeType`,`threadId`,`attachmentType`,`historyId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailInformation value) {
        // The id is bound as a plain long and never as NULL. If the value is already stored, OR
        // REPLACE overwrites the existing row instead of adding a second one.
        stmt.bindLong(1, value.getId());
        // Same pattern for each nullable text field from here on: a null getter result becomes SQL
        // NULL and anything else is stored as text.
        if (value.getConversationID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConversationID());
        }
        final String _tmp;
        // The Date is stored as whatever String DateConverter.dateToTimestamp produces. The
        // readers reverse it with DateConverter.fromTimestamp, so the two converter methods must
        // stay inverse or the dates read back will differ from the ones written.
        _tmp = DateConverter.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        // The recipient list is flattened into a single text column by
        // DataTypeConverter.ListToString. The readers rebuild it with stringToList, so the
        // encoding must round-trip. A null converter result is stored as NULL.
        _tmp_1 = DataTypeConverter.ListToString(value.getAllRecipient());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getFromName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFromName());
        }
        if (value.getFromEmailAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFromEmailAddress());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubject());
        }
        if (value.getBodyContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBodyContent());
        }
        if (value.getTextBodyContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTextBodyContent());
        }
        if (value.getTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTime());
        }
        final String _tmp_2;
        // To, Bcc and Cc each go through the same list converter into their own column (11, 12 and
        // 13). Each encoded string is checked for null on its own, so one missing list leaves only
        // that column NULL.
        _tmp_2 = DataTypeConverter.ListToString(value.getTo());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = DataTypeConverter.ListToString(value.getBcc());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = DataTypeConverter.ListToString(value.getCc());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        if (value.getWebLink() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWebLink());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFolderName());
        }
        final int _tmp_5;
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers treat any
        // nonzero value as true, so a row written as 1 reads back as true.
        _tmp_5 = value.isRead() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        if (value.getDraftID() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDraftID());
        }
        if (value.getInboxLabel() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getInboxLabel());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTimeStamp());
        }
        if (value.getIconText() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getIconText());
        }
        final int _tmp_6;
        // Meeting flag in column 21, using the same 1/0 encoding as isRead.
        _tmp_6 = value.isMeetingMessageType() ? 1 : 0;
        stmt.bindLong(21, _tmp_6);
        // The int color is widened to long for bindLong. Readers fetch it with getInt, so values
        // in int range round-trip unchanged, including negative ones such as colors with a high
        // alpha byte.
        stmt.bindLong(22, value.getColor());
        if (value.getDateTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDateTime());
        }
        if (value.getBodyPreview() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBodyPreview());
        }
        final int _tmp_7;
        // The isDraft flag goes in column 25. It is separate from the isDraftMessage flag bound
        // two columns later (27), so both flags are stored independently.
        _tmp_7 = value.isDraft() ? 1 : 0;
        stmt.bindLong(25, _tmp_7);
        if (value.getPicture() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPicture());
        }
        final int _tmp_8;
        _tmp_8 = value.isDraftMessage() ? 1 : 0;
        stmt.bindLong(27, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isInLineImage() ? 1 : 0;
        // Inline-image and attachment flags fill columns 28 and 29 with the same 1/0 encoding.
        stmt.bindLong(28, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isAttachment() ? 1 : 0;
        stmt.bindLong(29, _tmp_10);
        if (value.getMimeType() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getMimeType());
        }
        if (value.getThreadId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getThreadId());
        }
        // attachmentType is an int widened to long, and historyId is already a long. Both are
        // primitives, so they are never bound as NULL.
        stmt.bindLong(32, value.getAttachmentType());
        stmt.bindLong(33, value.getHistoryId());
      }
    };
    this.updateFlagStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Changes isRead on every row whose conversationID equals the second argument. Binding
        // NULL there matches nothing, because SQL equality with NULL is never true.
        final String _query = "Update MailInformation set isRead =? where conversationID =?";
        return _query;
      }
    };
    this.removeMailInfoStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes all rows for a conversation id in one statement. If nothing matches, the
        // statement succeeds with zero rows affected.
        final String _query = "DELETE FROM MailInformation WHERE conversationID =?";
        return _query;
      }
    };
    this.deleteMailInfoStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Deletes by draftID. A NULL argument deletes nothing, because draftID = NULL never
        // evaluates true.
        final String _query = "DELETE FROM MailInformation WHERE draftID =?";
        return _query;
      }
    };
    // Created but never kept in a field
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MailInformation where folder_name = ?";
        return _query;
      }
    };
  }

  /**
   * Loads every stored mail at once on the calling thread, newest first. Memory grows with the
   * table size, since each row becomes a full MailInformation, body content included.
   */
  @Override
  public List<MailInformation> getAllMails() {
    // The sort uses SQLite's comparison of whatever dateToTimestamp stored, so newest-first holds
    // only if those stored values order the same way as time. Rows that tie on created_date come
    // back in no guaranteed order.
    final String _sql = "SELECT * FROM MailInformation ORDER BY created_date desc";
    // Zero arguments, since the SQL has no placeholder. Room takes the query object from a shared
    // pool, so the finally block must release it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room check that fails if this blocking query is called from inside a coroutine-based
    // transaction, where it could run on the wrong connection.
    database.assertNotSuspendingTransaction();
    // Runs the query synchronously. The false argument asks Room not to copy the cursor into
    // memory first, and the null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name rather than position, so the order of SELECT * does not
      // matter. A renamed or missing column makes getColumnIndexOrThrow throw
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "MailInfoId");
      final int _cursorIndexOfConversationID = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationID");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfAllRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "all_recipient");
      final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_name");
      final int _cursorIndexOfFromEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_email_address");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "body_content");
      final int _cursorIndexOfTextBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textBodyContent");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipient");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_recipient");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_recipient");
      final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "web_link");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfDraftID = CursorUtil.getColumnIndexOrThrow(_cursor, "draftID");
      final int _cursorIndexOfInboxLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inboxLabel");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfIconText = CursorUtil.getColumnIndexOrThrow(_cursor, "iconText");
      final int _cursorIndexOfMeetingMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeetingMessageType");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfBodyPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyPreview");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfIsDraftMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraftMessage");
      final int _cursorIndexOfIsInLineImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isInLineImage");
      final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentType");
      final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      // Presizing to the row count avoids regrowth; with 40 matching rows the list is allocated
      // once with capacity 40. An empty table yields an empty list rather than null.
      final List<MailInformation> _result = new ArrayList<MailInformation>(_cursor.getCount());
      // moveToNext starts before the first row, so each pass reads exactly one row. The loop ends
      // after the last row, or at once if there are none.
      while (_cursor.moveToNext()) {
        final MailInformation _item;
        _item = new MailInformation();
        final int _tmpId;
        // The id column is read with getInt even though bind stores it with bindLong. Stored
        // values above the int range would not survive the round trip through this reader.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpConversationID;
        _tmpConversationID = _cursor.getString(_cursorIndexOfConversationID);
        _item.setConversationID(_tmpConversationID);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        // Rebuilds the Date from the stored string with the converter that mirrors
        // dateToTimestamp. What a NULL column turns into is decided by
        // DateConverter.fromTimestamp.
        _tmpDate = DateConverter.fromTimestamp(_tmp);
        _item.setDate(_tmpDate);
        final List<EmailAddressDetails> _tmpAllRecipient;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAllRecipient);
        // Decodes the all_recipient text back into a list of EmailAddressDetails. The same call is
        // repeated below for the to, bcc and cc columns.
        _tmpAllRecipient = DataTypeConverter.stringToList(_tmp_1);
        _item.setAllRecipient(_tmpAllRecipient);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _item.setFromName(_tmpFromName);
        final String _tmpFromEmailAddress;
        _tmpFromEmailAddress = _cursor.getString(_cursorIndexOfFromEmailAddress);
        _item.setFromEmailAddress(_tmpFromEmailAddress);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpBodyContent;
        _tmpBodyContent = _cursor.getString(_cursorIndexOfBodyContent);
        _item.setBodyContent(_tmpBodyContent);
        final String _tmpTextBodyContent;
        _tmpTextBodyContent = _cursor.getString(_cursorIndexOfTextBodyContent);
        _item.setTextBodyContent(_tmpTextBodyContent);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final List<EmailAddressDetails> _tmpTo;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTo);
        _tmpTo = DataTypeConverter.stringToList(_tmp_2);
        _item.setTo(_tmpTo);
        final List<EmailAddressDetails> _tmpBcc;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBcc);
        _tmpBcc = DataTypeConverter.stringToList(_tmp_3);
        _item.setBcc(_tmpBcc);
        final List<EmailAddressDetails> _tmpCc;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfCc);
        _tmpCc = DataTypeConverter.stringToList(_tmp_4);
        _item.setCc(_tmpCc);
        final String _tmpWebLink;
        _tmpWebLink = _cursor.getString(_cursorIndexOfWebLink);
        _item.setWebLink(_tmpWebLink);
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _item.setFolderName(_tmpFolderName);
        final boolean _tmpIsRead;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
        // Any nonzero integer counts as true: a stored 1 gives true, and 0 gives false.
        _tmpIsRead = _tmp_5 != 0;
        _item.setRead(_tmpIsRead);
        final String _tmpDraftID;
        _tmpDraftID = _cursor.getString(_cursorIndexOfDraftID);
        _item.setDraftID(_tmpDraftID);
        final String _tmpInboxLabel;
        _tmpInboxLabel = _cursor.getString(_cursorIndexOfInboxLabel);
        _item.setInboxLabel(_tmpInboxLabel);
        final String _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        final String _tmpIconText;
        _tmpIconText = _cursor.getString(_cursorIndexOfIconText);
        _item.setIconText(_tmpIconText);
        final boolean _tmpIsMeetingMessageType;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMeetingMessageType);
        _tmpIsMeetingMessageType = _tmp_6 != 0;
        _item.setMeetingMessageType(_tmpIsMeetingMessageType);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        _item.setDateTime(_tmpDateTime);
        final String _tmpBodyPreview;
        _tmpBodyPreview = _cursor.getString(_cursorIndexOfBodyPreview);
        _item.setBodyPreview(_tmpBodyPreview);
        final boolean _tmpIsDraft;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_7 != 0;
        _item.setDraft(_tmpIsDraft);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        _item.setPicture(_tmpPicture);
        final boolean _tmpIsDraftMessage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDraftMessage);
        _tmpIsDraftMessage = _tmp_8 != 0;
        _item.setDraftMessage(_tmpIsDraftMessage);
        final boolean _tmpIsInLineImage;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsInLineImage);
        _tmpIsInLineImage = _tmp_9 != 0;
        _item.setInLineImage(_tmpIsInLineImage);
        final boolean _tmpIsAttachment;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAttachment);
        _tmpIsAttachment = _tmp_10 != 0;
        _item.setAttachment(_tmpIsAttachment);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        _item.setMimeType(_tmpMimeType);
        final String _tmpThreadId;
        _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
        _item.setThreadId(_tmpThreadId);
        final int _tmpAttachmentType;
        _tmpAttachmentType = _cursor.getInt(_cursorIndexOfAttachmentType);
        _item.setAttachmentType(_tmpAttachmentType);
        final long _tmpHistoryId;
        // historyId is the only column read with getLong, matching its long type, so full 64-bit
        // values come back intact.
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
        _item.setHistoryId(_tmpHistoryId);
        _result.add(_item);
      }
      // The caller owns the returned list. It is a snapshot and does not change when the table
      // changes later.
      return _result;
    } finally {
      // The cursor is closed before the query is released in every outcome, including an exception
      // from a column lookup or a converter. Without this, the cursor's resources would stay open
      // and the pooled query would not return to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single mail by conversation id on the calling thread. It returns null when no row
   * matches, so callers must handle a missing conversation.
   */
  @Override
  public MailInformation getByConversationId(String conversationId) {
    // The query has no LIMIT. If several rows share the conversationID, only the first row the
    // cursor returns is mapped, and which one that is is not fixed by this SQL.
    final String _sql = "SELECT * FROM MailInformation WHERE conversationID =?";
    // One placeholder, so the pooled query is acquired with one argument slot; the argument index
    // starts at 1, as in all SQLite binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. conversationID = NULL is never true, so this lookup then
    // returns null even if rows with a NULL conversationID exist.
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    database.assertNotSuspendingTransaction();
    // Blocking read on the calling thread. It is guarded first by the transaction check above,
    // like getAllMails.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "MailInfoId");
      final int _cursorIndexOfConversationID = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationID");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfAllRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "all_recipient");
      final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_name");
      final int _cursorIndexOfFromEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_email_address");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "body_content");
      final int _cursorIndexOfTextBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textBodyContent");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipient");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_recipient");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_recipient");
      final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "web_link");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfDraftID = CursorUtil.getColumnIndexOrThrow(_cursor, "draftID");
      final int _cursorIndexOfInboxLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inboxLabel");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfIconText = CursorUtil.getColumnIndexOrThrow(_cursor, "iconText");
      final int _cursorIndexOfMeetingMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeetingMessageType");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfBodyPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyPreview");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfIsDraftMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraftMessage");
      final int _cursorIndexOfIsInLineImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isInLineImage");
      final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentType");
      final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final MailInformation _result;
      // moveToFirst returns false on an empty result, which sends control to the null branch.
      // Otherwise only this first row is copied.
      if(_cursor.moveToFirst()) {
        _result = new MailInformation();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpConversationID;
        _tmpConversationID = _cursor.getString(_cursorIndexOfConversationID);
        _result.setConversationID(_tmpConversationID);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = DateConverter.fromTimestamp(_tmp);
        _result.setDate(_tmpDate);
        final List<EmailAddressDetails> _tmpAllRecipient;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAllRecipient);
        _tmpAllRecipient = DataTypeConverter.stringToList(_tmp_1);
        _result.setAllRecipient(_tmpAllRecipient);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _result.setFromName(_tmpFromName);
        final String _tmpFromEmailAddress;
        _tmpFromEmailAddress = _cursor.getString(_cursorIndexOfFromEmailAddress);
        _result.setFromEmailAddress(_tmpFromEmailAddress);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result.setSubject(_tmpSubject);
        final String _tmpBodyContent;
        _tmpBodyContent = _cursor.getString(_cursorIndexOfBodyContent);
        _result.setBodyContent(_tmpBodyContent);
        final String _tmpTextBodyContent;
        _tmpTextBodyContent = _cursor.getString(_cursorIndexOfTextBodyContent);
        _result.setTextBodyContent(_tmpTextBodyContent);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final List<EmailAddressDetails> _tmpTo;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTo);
        _tmpTo = DataTypeConverter.stringToList(_tmp_2);
        _result.setTo(_tmpTo);
        final List<EmailAddressDetails> _tmpBcc;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBcc);
        _tmpBcc = DataTypeConverter.stringToList(_tmp_3);
        _result.setBcc(_tmpBcc);
        final List<EmailAddressDetails> _tmpCc;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfCc);
        _tmpCc = DataTypeConverter.stringToList(_tmp_4);
        _result.setCc(_tmpCc);
        final String _tmpWebLink;
        _tmpWebLink = _cursor.getString(_cursorIndexOfWebLink);
        _result.setWebLink(_tmpWebLink);
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _result.setFolderName(_tmpFolderName);
        final boolean _tmpIsRead;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_5 != 0;
        _result.setRead(_tmpIsRead);
        final String _tmpDraftID;
        _tmpDraftID = _cursor.getString(_cursorIndexOfDraftID);
        _result.setDraftID(_tmpDraftID);
        final String _tmpInboxLabel;
        _tmpInboxLabel = _cursor.getString(_cursorIndexOfInboxLabel);
        _result.setInboxLabel(_tmpInboxLabel);
        final String _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final String _tmpIconText;
        _tmpIconText = _cursor.getString(_cursorIndexOfIconText);
        _result.setIconText(_tmpIconText);
        final boolean _tmpIsMeetingMessageType;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMeetingMessageType);
        _tmpIsMeetingMessageType = _tmp_6 != 0;
        _result.setMeetingMessageType(_tmpIsMeetingMessageType);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        _result.setDateTime(_tmpDateTime);
        final String _tmpBodyPreview;
        _tmpBodyPreview = _cursor.getString(_cursorIndexOfBodyPreview);
        _result.setBodyPreview(_tmpBodyPreview);
        final boolean _tmpIsDraft;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_7 != 0;
        _result.setDraft(_tmpIsDraft);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        _result.setPicture(_tmpPicture);
        final boolean _tmpIsDraftMessage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDraftMessage);
        _tmpIsDraftMessage = _tmp_8 != 0;
        _result.setDraftMessage(_tmpIsDraftMessage);
        final boolean _tmpIsInLineImage;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsInLineImage);
        _tmpIsInLineImage = _tmp_9 != 0;
        _result.setInLineImage(_tmpIsInLineImage);
        final boolean _tmpIsAttachment;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAttachment);
        _tmpIsAttachment = _tmp_10 != 0;
        _result.setAttachment(_tmpIsAttachment);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        _result.setMimeType(_tmpMimeType);
        final String _tmpThreadId;
        _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
        _result.setThreadId(_tmpThreadId);
        final int _tmpAttachmentType;
        _tmpAttachmentType = _cursor.getInt(_cursorIndexOfAttachmentType);
        _result.setAttachmentType(_tmpAttachmentType);
        final long _tmpHistoryId;
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
        _result.setHistoryId(_tmpHistoryId);
      } else {
        // No matching row: the method returns null rather than throwing or returning an empty
        // MailInformation.
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanup steps run even when the result is null, so the pooled query always goes back.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData that reloads all mails in the given folder, newest first, whenever Room
   * reports the MailInformation table as changed. No query runs here; it runs only once the
   * LiveData is observed.
   */
  @Override
  public LiveData<List<MailInformation>> observeByFolderName(String folderName) {
    // Matches folder_name exactly. A null folderName is bound as NULL and always gives an empty
    // list, because the equality test with NULL is never true.
    final String _sql = "SELECT * FROM MailInformation where folder_name = ? ORDER BY created_date desc";
    // Acquired and bound once, outside the Callable. Every rerun after an invalidation reuses this
    // same bound query, so the folder being watched cannot change for the life of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // Watches only the MailInformation table. Any insert, update or delete on it, including the
    // insert-or-replace and the shared deletes in this class, marks the LiveData stale and reruns
    // call on Room's query executor while the LiveData has active observers. The false argument
    // means call is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"MailInformation"}, false, new Callable<List<MailInformation>>() {
      @Override
      public List<MailInformation> call() throws Exception {
        // Runs on Room's background executor, not the caller's thread, so this method does no
        // transaction check of its own here.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "MailInfoId");
          final int _cursorIndexOfConversationID = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationID");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfAllRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "all_recipient");
          final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_name");
          final int _cursorIndexOfFromEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_email_address");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "body_content");
          final int _cursorIndexOfTextBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textBodyContent");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipient");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_recipient");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_recipient");
          final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "web_link");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfDraftID = CursorUtil.getColumnIndexOrThrow(_cursor, "draftID");
          final int _cursorIndexOfInboxLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inboxLabel");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIconText = CursorUtil.getColumnIndexOrThrow(_cursor, "iconText");
          final int _cursorIndexOfMeetingMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeetingMessageType");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfBodyPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyPreview");
          final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfIsDraftMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraftMessage");
          final int _cursorIndexOfIsInLineImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isInLineImage");
          final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
          final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentType");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
          // Each rerun builds a new list, so observers receive a fresh object on every change
          // rather than a mutated old one.
          final List<MailInformation> _result = new ArrayList<MailInformation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MailInformation _item;
            _item = new MailInformation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpConversationID;
            _tmpConversationID = _cursor.getString(_cursorIndexOfConversationID);
            _item.setConversationID(_tmpConversationID);
            final Date _tmpDate;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDate);
            _tmpDate = DateConverter.fromTimestamp(_tmp);
            _item.setDate(_tmpDate);
            final List<EmailAddressDetails> _tmpAllRecipient;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAllRecipient);
            _tmpAllRecipient = DataTypeConverter.stringToList(_tmp_1);
            _item.setAllRecipient(_tmpAllRecipient);
            final String _tmpFromName;
            _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
            _item.setFromName(_tmpFromName);
            final String _tmpFromEmailAddress;
            _tmpFromEmailAddress = _cursor.getString(_cursorIndexOfFromEmailAddress);
            _item.setFromEmailAddress(_tmpFromEmailAddress);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _item.setSubject(_tmpSubject);
            final String _tmpBodyContent;
            _tmpBodyContent = _cursor.getString(_cursorIndexOfBodyContent);
            _item.setBodyContent(_tmpBodyContent);
            final String _tmpTextBodyContent;
            _tmpTextBodyContent = _cursor.getString(_cursorIndexOfTextBodyContent);
            _item.setTextBodyContent(_tmpTextBodyContent);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final List<EmailAddressDetails> _tmpTo;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTo);
            _tmpTo = DataTypeConverter.stringToList(_tmp_2);
            _item.setTo(_tmpTo);
            final List<EmailAddressDetails> _tmpBcc;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfBcc);
            _tmpBcc = DataTypeConverter.stringToList(_tmp_3);
            _item.setBcc(_tmpBcc);
            final List<EmailAddressDetails> _tmpCc;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfCc);
            _tmpCc = DataTypeConverter.stringToList(_tmp_4);
            _item.setCc(_tmpCc);
            final String _tmpWebLink;
            _tmpWebLink = _cursor.getString(_cursorIndexOfWebLink);
            _item.setWebLink(_tmpWebLink);
            final String _tmpFolderName;
            _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            _item.setFolderName(_tmpFolderName);
            final boolean _tmpIsRead;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_5 != 0;
            _item.setRead(_tmpIsRead);
            final String _tmpDraftID;
            _tmpDraftID = _cursor.getString(_cursorIndexOfDraftID);
            _item.setDraftID(_tmpDraftID);
            final String _tmpInboxLabel;
            _tmpInboxLabel = _cursor.getString(_cursorIndexOfInboxLabel);
            _item.setInboxLabel(_tmpInboxLabel);
            final String _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final String _tmpIconText;
            _tmpIconText = _cursor.getString(_cursorIndexOfIconText);
            _item.setIconText(_tmpIconText);
            final boolean _tmpIsMeetingMessageType;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfMeetingMessageType);
            _tmpIsMeetingMessageType = _tmp_6 != 0;
            _item.setMeetingMessageType(_tmpIsMeetingMessageType);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            _item.setColor(_tmpColor);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            _item.setDateTime(_tmpDateTime);
            final String _tmpBodyPreview;
            _tmpBodyPreview = _cursor.getString(_cursorIndexOfBodyPreview);
            _item.setBodyPreview(_tmpBodyPreview);
            final boolean _tmpIsDraft;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDraft);
            _tmpIsDraft = _tmp_7 != 0;
            _item.setDraft(_tmpIsDraft);
            final String _tmpPicture;
            _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
            _item.setPicture(_tmpPicture);
            final boolean _tmpIsDraftMessage;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDraftMessage);
            _tmpIsDraftMessage = _tmp_8 != 0;
            _item.setDraftMessage(_tmpIsDraftMessage);
            final boolean _tmpIsInLineImage;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInLineImage);
            _tmpIsInLineImage = _tmp_9 != 0;
            _item.setInLineImage(_tmpIsInLineImage);
            final boolean _tmpIsAttachment;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAttachment);
            _tmpIsAttachment = _tmp_10 != 0;
            _item.setAttachment(_tmpIsAttachment);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            _item.setMimeType(_tmpMimeType);
            final String _tmpThreadId;
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            _item.setThreadId(_tmpThreadId);
            final int _tmpAttachmentType;
            _tmpAttachmentType = _cursor.getInt(_cursorIndexOfAttachmentType);
            _item.setAttachmentType(_tmpAttachmentType);
            final long _tmpHistoryId;
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            _item.setHistoryId(_tmpHistoryId);
            _result.add(_item);
          }
          // The list returned here is what Room posts as the LiveData's new value.
          return _result;
        } finally {
          // Only the cursor is closed per run. The query must stay alive for the next
          // invalidation, so it is not released here.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same SQL, folder filter and ordering as observeByFolderName, so for the same folderName both
   * return identical lists and refresh on the same table changes.
   */
  @Override
  public LiveData<List<MailInformation>> observeByFolderNameSorted(String folderName) {
    // Newest first by created_date, with the same dependence on how dateToTimestamp's strings
    // compare in SQLite.
    final String _sql = "SELECT * FROM MailInformation where folder_name = ? ORDER BY created_date desc";
    // This query belongs to this LiveData alone. It is not shared with observeByFolderName even
    // though its text is identical.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // Registered on the MailInformation table alone, so changes to other tables never trigger a
    // reload.
    return database.getInvalidationTracker().createLiveData(new String[]{"MailInformation"}, false, new Callable<List<MailInformation>>() {
      @Override
      public List<MailInformation> call() throws Exception {
        // Each call opens a new cursor on the same bound query and closes it in the finally block
        // below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "MailInfoId");
          final int _cursorIndexOfConversationID = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationID");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfAllRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "all_recipient");
          final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_name");
          final int _cursorIndexOfFromEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_email_address");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "body_content");
          final int _cursorIndexOfTextBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textBodyContent");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipient");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_recipient");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_recipient");
          final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "web_link");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfDraftID = CursorUtil.getColumnIndexOrThrow(_cursor, "draftID");
          final int _cursorIndexOfInboxLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inboxLabel");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIconText = CursorUtil.getColumnIndexOrThrow(_cursor, "iconText");
          final int _cursorIndexOfMeetingMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeetingMessageType");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfBodyPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyPreview");
          final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfIsDraftMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraftMessage");
          final int _cursorIndexOfIsInLineImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isInLineImage");
          final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
          final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentType");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
          // The list is sized from the row count up front; a folder with no rows gives an empty
          // list, not null.
          final List<MailInformation> _result = new ArrayList<MailInformation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MailInformation _item;
            _item = new MailInformation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpConversationID;
            _tmpConversationID = _cursor.getString(_cursorIndexOfConversationID);
            _item.setConversationID(_tmpConversationID);
            final Date _tmpDate;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDate);
            _tmpDate = DateConverter.fromTimestamp(_tmp);
            _item.setDate(_tmpDate);
            final List<EmailAddressDetails> _tmpAllRecipient;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAllRecipient);
            _tmpAllRecipient = DataTypeConverter.stringToList(_tmp_1);
            _item.setAllRecipient(_tmpAllRecipient);
            final String _tmpFromName;
            _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
            _item.setFromName(_tmpFromName);
            final String _tmpFromEmailAddress;
            _tmpFromEmailAddress = _cursor.getString(_cursorIndexOfFromEmailAddress);
            _item.setFromEmailAddress(_tmpFromEmailAddress);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _item.setSubject(_tmpSubject);
            final String _tmpBodyContent;
            _tmpBodyContent = _cursor.getString(_cursorIndexOfBodyContent);
            _item.setBodyContent(_tmpBodyContent);
            final String _tmpTextBodyContent;
            _tmpTextBodyContent = _cursor.getString(_cursorIndexOfTextBodyContent);
            _item.setTextBodyContent(_tmpTextBodyContent);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final List<EmailAddressDetails> _tmpTo;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTo);
            _tmpTo = DataTypeConverter.stringToList(_tmp_2);
            _item.setTo(_tmpTo);
            final List<EmailAddressDetails> _tmpBcc;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfBcc);
            _tmpBcc = DataTypeConverter.stringToList(_tmp_3);
            _item.setBcc(_tmpBcc);
            final List<EmailAddressDetails> _tmpCc;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfCc);
            _tmpCc = DataTypeConverter.stringToList(_tmp_4);
            _item.setCc(_tmpCc);
            final String _tmpWebLink;
            _tmpWebLink = _cursor.getString(_cursorIndexOfWebLink);
            _item.setWebLink(_tmpWebLink);
            final String _tmpFolderName;
            _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            _item.setFolderName(_tmpFolderName);
            final boolean _tmpIsRead;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_5 != 0;
            _item.setRead(_tmpIsRead);
            final String _tmpDraftID;
            _tmpDraftID = _cursor.getString(_cursorIndexOfDraftID);
            _item.setDraftID(_tmpDraftID);
            final String _tmpInboxLabel;
            _tmpInboxLabel = _cursor.getString(_cursorIndexOfInboxLabel);
            _item.setInboxLabel(_tmpInboxLabel);
            final String _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final String _tmpIconText;
            _tmpIconText = _cursor.getString(_cursorIndexOfIconText);
            _item.setIconText(_tmpIconText);
            final boolean _tmpIsMeetingMessageType;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfMeetingMessageType);
            _tmpIsMeetingMessageType = _tmp_6 != 0;
            _item.setMeetingMessageType(_tmpIsMeetingMessageType);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            _item.setColor(_tmpColor);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            _item.setDateTime(_tmpDateTime);
            final String _tmpBodyPreview;
            _tmpBodyPreview = _cursor.getString(_cursorIndexOfBodyPreview);
            _item.setBodyPreview(_tmpBodyPreview);
            final boolean _tmpIsDraft;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDraft);
            _tmpIsDraft = _tmp_7 != 0;
            _item.setDraft(_tmpIsDraft);
            final String _tmpPicture;
            _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
            _item.setPicture(_tmpPicture);
            final boolean _tmpIsDraftMessage;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDraftMessage);
            _tmpIsDraftMessage = _tmp_8 != 0;
            _item.setDraftMessage(_tmpIsDraftMessage);
            final boolean _tmpIsInLineImage;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInLineImage);
            _tmpIsInLineImage = _tmp_9 != 0;
            _item.setInLineImage(_tmpIsInLineImage);
            final boolean _tmpIsAttachment;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAttachment);
            _tmpIsAttachment = _tmp_10 != 0;
            _item.setAttachment(_tmpIsAttachment);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            _item.setMimeType(_tmpMimeType);
            final String _tmpThreadId;
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            _item.setThreadId(_tmpThreadId);
            final int _tmpAttachmentType;
            _tmpAttachmentType = _cursor.getInt(_cursorIndexOfAttachmentType);
            _item.setAttachmentType(_tmpAttachmentType);
            final long _tmpHistoryId;
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            _item.setHistoryId(_tmpHistoryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including one where a converter throws; the query
          // stays open for later reruns.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a LiveData of all mails carrying the given inbox label, newest first. It reloads
   * whenever the MailInformation table changes.
   */
  @Override
  public LiveData<List<MailInformation>> observeByInboxLabel(String inboxLabel) {
    // The WHERE clause spells the column InboxLabel while the table uses inboxLabel. SQLite column
    // names are case-insensitive, so this matches the inboxLabel column. Only exact label values
    // match; there is no pattern matching.
    final String _sql = "SELECT * FROM MailInformation where InboxLabel =? ORDER BY created_date desc";
    // Bound once with the label. A null label binds NULL and the LiveData then always delivers an
    // empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inboxLabel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inboxLabel);
    }
    // As with the folder queries, the Callable reruns only while the LiveData has active
    // observers. It reruns after each change Room reports on MailInformation.
    return database.getInvalidationTracker().createLiveData(new String[]{"MailInformation"}, false, new Callable<List<MailInformation>>() {
      @Override
      public List<MailInformation> call() throws Exception {
        // Runs on Room's executor, so its cursor and object mapping stay off the main thread.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "MailInfoId");
          final int _cursorIndexOfConversationID = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationID");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfAllRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "all_recipient");
          final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_name");
          final int _cursorIndexOfFromEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_email_address");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "body_content");
          final int _cursorIndexOfTextBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textBodyContent");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipient");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_recipient");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_recipient");
          final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "web_link");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfDraftID = CursorUtil.getColumnIndexOrThrow(_cursor, "draftID");
          final int _cursorIndexOfInboxLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inboxLabel");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIconText = CursorUtil.getColumnIndexOrThrow(_cursor, "iconText");
          final int _cursorIndexOfMeetingMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeetingMessageType");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfBodyPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyPreview");
          final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfIsDraftMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraftMessage");
          final int _cursorIndexOfIsInLineImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isInLineImage");
          final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
          final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentType");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
          // Every matching row becomes one MailInformation, in cursor order, which is newest first
          // by created_date.
          final List<MailInformation> _result = new ArrayList<MailInformation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MailInformation _item;
            _item = new MailInformation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpConversationID;
            _tmpConversationID = _cursor.getString(_cursorIndexOfConversationID);
            _item.setConversationID(_tmpConversationID);
            final Date _tmpDate;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDate);
            // Dates decoded here go through the same converter as in the other readers, so the
            // label view and the folder view show identical dates for the same row.
            _tmpDate = DateConverter.fromTimestamp(_tmp);
            _item.setDate(_tmpDate);
            final List<EmailAddressDetails> _tmpAllRecipient;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAllRecipient);
            _tmpAllRecipient = DataTypeConverter.stringToList(_tmp_1);
            _item.setAllRecipient(_tmpAllRecipient);
            final String _tmpFromName;
            _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
            _item.setFromName(_tmpFromName);
            final String _tmpFromEmailAddress;
            _tmpFromEmailAddress = _cursor.getString(_cursorIndexOfFromEmailAddress);
            _item.setFromEmailAddress(_tmpFromEmailAddress);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _item.setSubject(_tmpSubject);
            final String _tmpBodyContent;
            _tmpBodyContent = _cursor.getString(_cursorIndexOfBodyContent);
            _item.setBodyContent(_tmpBodyContent);
            final String _tmpTextBodyContent;
            _tmpTextBodyContent = _cursor.getString(_cursorIndexOfTextBodyContent);
            _item.setTextBodyContent(_tmpTextBodyContent);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final List<EmailAddressDetails> _tmpTo;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTo);
            _tmpTo = DataTypeConverter.stringToList(_tmp_2);
            _item.setTo(_tmpTo);
            final List<EmailAddressDetails> _tmpBcc;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfBcc);
            _tmpBcc = DataTypeConverter.stringToList(_tmp_3);
            _item.setBcc(_tmpBcc);
            final List<EmailAddressDetails> _tmpCc;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfCc);
            _tmpCc = DataTypeConverter.stringToList(_tmp_4);
            _item.setCc(_tmpCc);
            final String _tmpWebLink;
            _tmpWebLink = _cursor.getString(_cursorIndexOfWebLink);
            _item.setWebLink(_tmpWebLink);
            final String _tmpFolderName;
            _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            _item.setFolderName(_tmpFolderName);
            final boolean _tmpIsRead;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_5 != 0;
            _item.setRead(_tmpIsRead);
            final String _tmpDraftID;
            _tmpDraftID = _cursor.getString(_cursorIndexOfDraftID);
            _item.setDraftID(_tmpDraftID);
            final String _tmpInboxLabel;
            _tmpInboxLabel = _cursor.getString(_cursorIndexOfInboxLabel);
            _item.setInboxLabel(_tmpInboxLabel);
            final String _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final String _tmpIconText;
            _tmpIconText = _cursor.getString(_cursorIndexOfIconText);
            _item.setIconText(_tmpIconText);
            final boolean _tmpIsMeetingMessageType;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfMeetingMessageType);
            _tmpIsMeetingMessageType = _tmp_6 != 0;
            _item.setMeetingMessageType(_tmpIsMeetingMessageType);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            _item.setColor(_tmpColor);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            _item.setDateTime(_tmpDateTime);
            final String _tmpBodyPreview;
            _tmpBodyPreview = _cursor.getString(_cursorIndexOfBodyPreview);
            _item.setBodyPreview(_tmpBodyPreview);
            final boolean _tmpIsDraft;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDraft);
            _tmpIsDraft = _tmp_7 != 0;
            _item.setDraft(_tmpIsDraft);
            final String _tmpPicture;
            _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
            _item.setPicture(_tmpPicture);
            final boolean _tmpIsDraftMessage;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDraftMessage);
            _tmpIsDraftMessage = _tmp_8 != 0;
            _item.setDraftMessage(_tmpIsDraftMessage);
            final boolean _tmpIsInLineImage;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInLineImage);
            _tmpIsInLineImage = _tmp_9 != 0;
            _item.setInLineImage(_tmpIsInLineImage);
            final boolean _tmpIsAttachment;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAttachment);
            _tmpIsAttachment = _tmp_10 != 0;
            _item.setAttachment(_tmpIsAttachment);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            _item.setMimeType(_tmpMimeType);
            final String _tmpThreadId;
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            _item.setThreadId(_tmpThreadId);
            final int _tmpAttachmentType;
            _tmpAttachmentType = _cursor.getInt(_cursorIndexOfAttachmentType);
            _item.setAttachmentType(_tmpAttachmentType);
            final long _tmpHistoryId;
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            _item.setHistoryId(_tmpHistoryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes after each reload; the query itself is released only through
          // finalize below.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the newest mail in a folder, or null if the folder has no rows or folderName is null.
   * Runs synchronously on the calling thread.
   */
  @Override
  public MailInformation getLatestByFolderName(String folderName) {
    // LIMIT 1 after the descending sort keeps only the newest row by created_date. If two rows
    // share the newest value, the query does not fix which one is returned.
    final String _sql = "SELECT * FROM MailInformation WHERE folder_name = ? ORDER BY created_date desc LIMIT 1";
    // One placeholder for the folder name; the query comes from Room's pool and goes back in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // The same guard as the other blocking reads, run before the query is opened.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "MailInfoId");
      final int _cursorIndexOfConversationID = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationID");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfAllRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "all_recipient");
      final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_name");
      final int _cursorIndexOfFromEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_email_address");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "body_content");
      final int _cursorIndexOfTextBodyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textBodyContent");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipient");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_recipient");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_recipient");
      final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "web_link");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfDraftID = CursorUtil.getColumnIndexOrThrow(_cursor, "draftID");
      final int _cursorIndexOfInboxLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inboxLabel");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfIconText = CursorUtil.getColumnIndexOrThrow(_cursor, "iconText");
      final int _cursorIndexOfMeetingMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeetingMessageType");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfBodyPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyPreview");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfIsDraftMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraftMessage");
      final int _cursorIndexOfIsInLineImage = CursorUtil.getColumnIndexOrThrow(_cursor, "isInLineImage");
      final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentType");
      final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final MailInformation _result;
      // At most one row can be present because of LIMIT 1. moveToFirst distinguishes that row from
      // an empty folder.
      if(_cursor.moveToFirst()) {
        _result = new MailInformation();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpConversationID;
        _tmpConversationID = _cursor.getString(_cursorIndexOfConversationID);
        _result.setConversationID(_tmpConversationID);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        // The created_date value that drove the sort is turned back into a Date for the caller.
        _tmpDate = DateConverter.fromTimestamp(_tmp);
        _result.setDate(_tmpDate);
        final List<EmailAddressDetails> _tmpAllRecipient;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAllRecipient);
        _tmpAllRecipient = DataTypeConverter.stringToList(_tmp_1);
        _result.setAllRecipient(_tmpAllRecipient);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _result.setFromName(_tmpFromName);
        final String _tmpFromEmailAddress;
        _tmpFromEmailAddress = _cursor.getString(_cursorIndexOfFromEmailAddress);
        _result.setFromEmailAddress(_tmpFromEmailAddress);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result.setSubject(_tmpSubject);
        final String _tmpBodyContent;
        _tmpBodyContent = _cursor.getString(_cursorIndexOfBodyContent);
        _result.setBodyContent(_tmpBodyContent);
        final String _tmpTextBodyContent;
        _tmpTextBodyContent = _cursor.getString(_cursorIndexOfTextBodyContent);
        _result.setTextBodyContent(_tmpTextBodyContent);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final List<EmailAddressDetails> _tmpTo;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTo);
        _tmpTo = DataTypeConverter.stringToList(_tmp_2);
        _result.setTo(_tmpTo);
        final List<EmailAddressDetails> _tmpBcc;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBcc);
        _tmpBcc = DataTypeConverter.stringToList(_tmp_3);
        _result.setBcc(_tmpBcc);
        final List<EmailAddressDetails> _tmpCc;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfCc);
        _tmpCc = DataTypeConverter.stringToList(_tmp_4);
        _result.setCc(_tmpCc);
        final String _tmpWebLink;
        _tmpWebLink = _cursor.getString(_cursorIndexOfWebLink);
        _result.setWebLink(_tmpWebLink);
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _result.setFolderName(_tmpFolderName);
        final boolean _tmpIsRead;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_5 != 0;
        _result.setRead(_tmpIsRead);
        final String _tmpDraftID;
        _tmpDraftID = _cursor.getString(_cursorIndexOfDraftID);
        _result.setDraftID(_tmpDraftID);
        final String _tmpInboxLabel;
        _tmpInboxLabel = _cursor.getString(_cursorIndexOfInboxLabel);
        _result.setInboxLabel(_tmpInboxLabel);
        final String _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final String _tmpIconText;
        _tmpIconText = _cursor.getString(_cursorIndexOfIconText);
        _result.setIconText(_tmpIconText);
        final boolean _tmpIsMeetingMessageType;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMeetingMessageType);
        _tmpIsMeetingMessageType = _tmp_6 != 0;
        _result.setMeetingMessageType(_tmpIsMeetingMessageType);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        _result.setDateTime(_tmpDateTime);
        final String _tmpBodyPreview;
        _tmpBodyPreview = _cursor.getString(_cursorIndexOfBodyPreview);
        _result.setBodyPreview(_tmpBodyPreview);
        final boolean _tmpIsDraft;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_7 != 0;
        _result.setDraft(_tmpIsDraft);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        _result.setPicture(_tmpPicture);
        final boolean _tmpIsDraftMessage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDraftMessage);
        _tmpIsDraftMessage = _tmp_8 != 0;
        _result.setDraftMessage(_tmpIsDraftMessage);
        final boolean _tmpIsInLineImage;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsInLineImage);
        _tmpIsInLineImage = _tmp_9 != 0;
        _result.setInLineImage(_tmpIsInLineImage);
        final boolean _tmpIsAttachment;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAttachment);
        _tmpIsAttachment = _tmp_10 != 0;
        _result.setAttachment(_tmpIsAttachment);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        _result.setMimeType(_tmpMimeType);
        final String _tmpThreadId;
        _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
        _result.setThreadId(_tmpThreadId);
        final int _tmpAttachmentType;
        _tmpAttachmentType = _cursor.getInt(_cursorIndexOfAttachmentType);
        _result.setAttachmentType(_tmpAttachmentType);
        final long _tmpHistoryId;
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
        _result.setHistoryId(_tmpHistoryId);
      } else {
        // An empty folder, or a null folderName that matches nothing, ends up here and returns
        // null.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup happens whether a row was found or an exception was thrown mid-mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows stored for one conversation id without loading any of them, which suits
   * existence checks.
   */
  @Override
  public int countByConversationId(String conversationId) {
    // COUNT(MailInfoId) counts only rows whose MailInfoId is not NULL. Because COUNT is an
    // aggregate, the query always returns exactly one row; with three matching rows it returns 3,
    // and with none it returns 0.
    final String _sql = "SELECT COUNT(MailInfoId) FROM MailInformation WHERE conversationID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, nothing matches, and the count is 0.
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // The single aggregate row is read from column 0. The else branch covers a cursor with no
      // rows, which also yields 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Falls back to 0, so callers never receive a negative value or an exception for an absent
        // conversation.
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in the same order as the other blocking reads.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches only the stored body text for a conversation, avoiding the cost of mapping all 33
   * columns. It returns null when no row matches or when the stored body is NULL, and the caller
   * cannot tell these two cases apart.
   */
  @Override
  public String getBodyContent(String conversationId) {
    // Like getByConversationId, there is no LIMIT. With several rows for the conversation, the
    // body of whichever row the cursor returns first is used.
    final String _sql = "SELECT body_content FROM MailInformation WHERE conversationID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null conversationId binds NULL and matches nothing, so the result is null.
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Only the body_content column is selected, so it sits at index 0. A NULL body in the row
        // comes back as a null String.
        _result = _cursor.getString(0);
      } else {
        // No row for the conversation: the method returns null instead of an empty string.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are given back before the value reaches the caller.
      _cursor.close();
      _statement.release();
    }
  }
}

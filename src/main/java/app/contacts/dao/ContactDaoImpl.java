/*
 * Implements ContactDao over Room. Writes go through two insert adapters that differ only in
 * conflict handling, and two prepared statements held in fields delete either every contact or
 * those with one resource name. getAllContacts returns LiveData that rebuilds the full contact
 * list from SQLite whenever Room's invalidation tracker reports a change to the Contacts table.
 * The four list-valued fields are stored as single text columns:
 * DataTypeConverter.listToContactString turns them into strings when bound, and
 * stringToContactList turns them back into lists when read.
 */
package app.contacts.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvetra.mSecure.mailclient.model.DataTypeConverter;
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ContactDaoImpl implements ContactDao {
  /**
   * Database shared by all adapters and statements and queried by getAllContacts.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter using INSERT OR REPLACE: a row conflicting on a key is deleted and the new one
   * written in its place.
   */
  public final EntityInsertionAdapter<Contacts> __insertionAdapterOfContacts;

  /**
   * Insert adapter using INSERT OR ABORT: a key conflict raises SQLiteConstraintException and
   * undoes the current statement, leaving existing rows untouched.
   */
  public final EntityInsertionAdapter<Contacts> __insertionAdapterOfContacts_1;

  /**
   * Prepared statement that deletes every contact row; it takes no arguments.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllContacts;

  /**
   * Prepared statement that deletes rows with one resource_name; binding NULL deletes nothing,
   * because resource_name = NULL is never true in SQL.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByResourceName;

  public ContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContacts = new EntityInsertionAdapter<Contacts>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Contacts` (`id`,`resource_name`,`first_name`,`last_name`,`phone_number`,`business_phone_number`,`email_address`,`other_number`,`birthday`,`profileUrl`,`e_tag`,`profileColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contacts value) {
        // Slot numbers follow the column list, from id in slot 1 to profileColor in slot 12. id
        // and profileColor are bound without null checks; every other value is tested first and
        // stored as SQL NULL when null. For example, a contact with lastName null and a birthday
        // set binds NULL in slot 4 and the birthday text in slot 9.
        stmt.bindLong(1, value.getId());
        if (value.getResourceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        final String _tmp;
        // Each list is serialized before binding, and a null result from the converter is stored
        // as NULL, so slots 5 to 8 depend on what listToContactString returns for each list.
        _tmp = DataTypeConverter.listToContactString(value.getPhoneNumber());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DataTypeConverter.listToContactString(value.getBusinessPhoneNumber());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = DataTypeConverter.listToContactString(value.getEmailAddress());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = DataTypeConverter.listToContactString(value.getOtherNumber());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBirthday());
        }
        if (value.getProfileUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProfileUrl());
        }
        if (value.getETag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getETag());
        }
        stmt.bindLong(12, value.getProfileColor());
      }
    };
    this.__insertionAdapterOfContacts_1 = new EntityInsertionAdapter<Contacts>(__db) {
      @Override
      public String createQuery() {
        // Uses the same twelve bindings as the replacing adapter and differs only in the conflict
        // clause, so a change to the columns has to be made in both.
        return "INSERT OR ABORT INTO `Contacts` (`id`,`resource_name`,`first_name`,`last_name`,`phone_number`,`business_phone_number`,`email_address`,`other_number`,`birthday`,`profileUrl`,`e_tag`,`profileColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contacts value) {
        stmt.bindLong(1, value.getId());
        if (value.getResourceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        final String _tmp;
        _tmp = DataTypeConverter.listToContactString(value.getPhoneNumber());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DataTypeConverter.listToContactString(value.getBusinessPhoneNumber());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = DataTypeConverter.listToContactString(value.getEmailAddress());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = DataTypeConverter.listToContactString(value.getOtherNumber());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBirthday());
        }
        if (value.getProfileUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProfileUrl());
        }
        if (value.getETag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getETag());
        }
        stmt.bindLong(12, value.getProfileColor());
      }
    };
    new EntityDeletionOrUpdateAdapter<Contacts>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Contacts` WHERE `resource_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contacts value) {
        if (value.getResourceName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResourceName());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update Contacts set id =? where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from Contacts";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByResourceName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Contacts WHERE resource_name=?";
        return _query;
      }
    };
  }

  public LiveData<List<Contacts>> getAllContacts() {
    final String _sql = "SELECT * FROM Contacts";
    // Pooled query with no arguments, reused on every rerun of the callable and released only in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on Room's query executor when the LiveData becomes active and again after
    // each write that invalidates Contacts; false means it is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Contacts"},false,new Callable<List<Contacts>>() {
      @Override
      public List<Contacts> call() throws Exception {
        // Opens the cursor without copying it and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name once per run; a missing column makes
          // getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfResourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_name");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfBusinessPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "business_phone_number");
          final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
          final int _cursorIndexOfOtherNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "other_number");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfProfileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profileUrl");
          final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "e_tag");
          final int _cursorIndexOfProfileColor = CursorUtil.getColumnIndexOrThrow(_cursor, "profileColor");
          // Presized to the row count; an empty table yields an empty list.
          final List<Contacts> _result = new ArrayList<Contacts>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Contacts _item;
            _item = new Contacts();
            final int _tmpId;
            // getInt returns 0 for a NULL cell, so a NULL id or profileColor becomes 0 rather than
            // failing.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpResourceName;
            // getString returns null for a NULL cell, so text fields can come back null.
            _tmpResourceName = _cursor.getString(_cursorIndexOfResourceName);
            _item.setResourceName(_tmpResourceName);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPhoneNumber);
            // Each stored string is parsed back into a list; for a NULL cell the converter
            // receives null.
            _item.setPhoneNumber(DataTypeConverter.stringToContactList(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfBusinessPhoneNumber);
            _item.setBusinessPhoneNumber(DataTypeConverter.stringToContactList(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfEmailAddress);
            _item.setEmailAddress(DataTypeConverter.stringToContactList(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfOtherNumber);
            _item.setOtherNumber(DataTypeConverter.stringToContactList(_tmp_3));
            final String _tmpBirthday;
            _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            _item.setBirthday(_tmpBirthday);
            final String _tmpProfileUrl;
            _tmpProfileUrl = _cursor.getString(_cursorIndexOfProfileUrl);
            _item.setProfileUrl(_tmpProfileUrl);
            final String _tmpETag;
            _tmpETag = _cursor.getString(_cursorIndexOfETag);
            _item.setETag(_tmpETag);
            final int _tmpProfileColor;
            _tmpProfileColor = _cursor.getInt(_cursorIndexOfProfileColor);
            _item.setProfileColor(_tmpProfileColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a converter or setter exception still releases the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the callable is garbage-collected, since every rerun
        // depends on it until then.
        _statement.release();
      }
    });
  }
}

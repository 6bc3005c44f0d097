/*
 * Stores and reads the folder label record in the MailFolderLabel table, whose one column
 * main_folder holds a folder list converted to a string by DataTypeConverter in both directions.
 * Inserts replace on conflict, a shared statement empties the table, getMailFolderLabel reads the
 * first row once, and observeMailFolderLabel wraps the same query in LiveData that reruns when the
 * table changes.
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
import com.ixvetra.mSecure.mailclient.repositories.entities.MailFolderLabel;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MailFolderLabelDaoImpl implements MailFolderLabelDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<MailFolderLabel> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public MailFolderLabelDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<MailFolderLabel>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with a stored one replaces it instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `MailFolderLabel` (`main_folder`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailFolderLabel value) {
        final String _tmp;
        // The converter result may be null; that case binds SQL NULL instead of passing null to
        // bindString.
        _tmp = DataTypeConverter.FolderListListToString(value.getMainFolder());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "Delete from MailFolderLabel";
        return _query;
      }
    };
  }

  // Reads only the first row and returns null when the table is empty, so callers must handle a
  // null result.
  public MailFolderLabel getMailFolderLabel() {
    final String _sql = "select * from MailFolderLabel ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMainFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "main_folder");
      final MailFolderLabel _result;
      if(_cursor.moveToFirst()) {
        _result = new MailFolderLabel();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMainFolder);
        _result.setMainFolder(DataTypeConverter.stringToFolderList(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The query is built once and reused on every rerun; the invalidation tracker recomputes the
  // value whenever MailFolderLabel is written, and false means the callable does not run inside a
  // transaction.
  public LiveData<MailFolderLabel> observeMailFolderLabel() {
    final String _sql = "select * from MailFolderLabel ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"MailFolderLabel"}, false, new Callable<MailFolderLabel>() {
      @Override
      public MailFolderLabel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfMainFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "main_folder");
          final MailFolderLabel _result;
          if(_cursor.moveToFirst()) {
            _result = new MailFolderLabel();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMainFolder);
            _result.setMainFolder(DataTypeConverter.stringToFolderList(_tmp));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}

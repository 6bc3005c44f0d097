/*
 * Persists PasswordPolicyListAddedData rows in passwordPolicyListData through Room. Unlike the
 * application and container tables this one has no nid column, so every statement starts at
 * policyId. The constructor prepares an insert-or-replace and a full delete kept in public fields,
 * plus an update and a per-policy delete. getAll hands back LiveData that Room requeries whenever
 * the table changes, while getValueByPolicyId compiles, runs and releases its own query within one
 * blocking call.
 */
package app.database;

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

import com.ixvetra.msecure.policyconfiguration.PasswordPolicyListAddedData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PasswordPolicyDaoImpl implements PasswordPolicyDao {
  public final RoomDatabase db;

  /**
   * Binds one PasswordPolicyListAddedData into the five-placeholder insert each time it runs.
   */
  public final EntityInsertionAdapter<PasswordPolicyListAddedData> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public PasswordPolicyDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<PasswordPolicyListAddedData>(db) {
      @Override
      public String createQuery() {
        // With no nid column, the placeholders start at policyId, and a row that conflicts on a
        // primary key or unique constraint is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `passwordPolicyListData` (`policyId`,`policyGroupID`,`value`,`status`,`policyName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PasswordPolicyListAddedData value) {
        // Every field here is nullable: a null getter result becomes SQL NULL, and an Integer
        // widens to long, e.g. pstatus 1 binds as 1L.
        if (value.getMpid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getMpid());
        }
        if (value.getPgid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPgid());
        }
        if (value.getPar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPar());
        }
        if (value.getPstatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPstatus());
        }
        if (value.getMpk() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMpk());
        }
      }
    };
    // The update adapter is constructed but not retained.
    new EntityDeletionOrUpdateAdapter<PasswordPolicyListAddedData>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `passwordPolicyListData` SET `policyId` = ?,`policyGroupID` = ?,`value` = ?,`status` = ?,`policyName` = ? WHERE `policyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PasswordPolicyListAddedData value) {
        if (value.getMpid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getMpid());
        }
        if (value.getPgid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPgid());
        }
        if (value.getPar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPar());
        }
        if (value.getPstatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPstatus());
        }
        if (value.getMpk() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMpk());
        }
        // Placeholder 6 is the WHERE key, again taken from mpid, so the update targets the row
        // whose policyId equals the object's own; with mpid null the comparison is never true and
        // no row changes.
        if (value.getMpid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMpid());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM passwordPolicyListData";
        return _query;
      }
    };
    // The delete-by-policy statement is constructed but not retained.
    new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM passwordPolicyListData WHERE policyId = ?";
        return _query;
      }
    };
  }

  public LiveData<List<PasswordPolicyListAddedData>> getAll() {
    final String _sql = "SELECT * FROM passwordPolicyListData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns call() in the background after each invalidation of passwordPolicyListData while
    // the LiveData is observed; false means no transaction wraps the read.
    return db.getInvalidationTracker().createLiveData(new String[]{"passwordPolicyListData"}, false, new Callable<List<PasswordPolicyListAddedData>>() {
      @Override
      public List<PasswordPolicyListAddedData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfMpid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
          final int _cursorIndexOfPgid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyGroupID");
          final int _cursorIndexOfPar = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfPstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfMpk = CursorUtil.getColumnIndexOrThrow(_cursor, "policyName");
          // Sized from the row count, so an empty table gives an empty list.
          final List<PasswordPolicyListAddedData> _result = new ArrayList<PasswordPolicyListAddedData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PasswordPolicyListAddedData _item;
            _item = new PasswordPolicyListAddedData();
            if (_cursor.isNull(_cursorIndexOfMpid)) {
              _item.setMpid(null);
            } else {
              _item.setMpid(_cursor.getInt(_cursorIndexOfMpid));
            }
            if (_cursor.isNull(_cursorIndexOfPgid)) {
              _item.setPgid(null);
            } else {
              _item.setPgid(_cursor.getInt(_cursorIndexOfPgid));
            }
            // getString yields null for a NULL value, so no isNull branch is needed, while Integer
            // columns need one because getInt cannot return null.
            _item.setPar(_cursor.getString(_cursorIndexOfPar));
            if (_cursor.isNull(_cursorIndexOfPstatus)) {
              _item.setPstatus(null);
            } else {
              _item.setPstatus(_cursor.getInt(_cursorIndexOfPstatus));
            }
            _item.setMpk(_cursor.getString(_cursorIndexOfMpk));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query is shared across reruns, so it returns to the pool only when the callable is
        // garbage collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns the value column of a row whose policyId equals mpid, or null both when no row matches
   * and when that row's value is NULL, so a caller cannot tell those cases apart.
   */
  public String getValueByPolicyId(Integer mpid) {
    final String _sql = "SELECT value FROM passwordPolicyListData WHERE policyId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mpid binds NULL, and policyId = NULL is never true in SQL, so rows with a NULL
    // policyId are not found and the result is null.
    if (mpid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, mpid);
    }
    // Room throws here if this blocking query is called inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 works because the SELECT names only the value column. LIMIT 1 means that two
        // rows with policyId 5 still yield one string, and which one is not fixed by any ORDER BY.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in getAll, the query is released as soon as the cursor closes, since nothing
      // outlives this call.
      _statement.release();
    }
  }
}

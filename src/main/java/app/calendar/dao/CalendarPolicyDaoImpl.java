/*
 * Maps CalendarPolicyListData rows to and from SQLite through Room. The constructor builds an
 * insert-or-replace adapter that binds an entity's six columns, and a shared statement that
 * empties the table; both are kept in fields for reuse. getAllPolicies returns LiveData whose
 * callable reruns SELECT * and rebuilds the entity list. It reruns each time Room's invalidation
 * tracker reports a write to the CalendarPolicyListData table, so observers see the table's
 * current contents after inserts or deletes made through this database.
 */
package app.calendar.dao;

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

import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarPolicyListData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CalendarPolicyDaoImpl implements EventsDao {
  /**
   * Database that every adapter, statement and query here is bound to; getAllPolicies also uses it
   * for its invalidation tracker and to run the cursor query.
   */
  public final RoomDatabase db;

  /**
   * Reusable insert adapter; Room compiles its statement once and binds each entity to it in turn.
   */
  public final EntityInsertionAdapter<CalendarPolicyListData> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public CalendarPolicyDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<CalendarPolicyListData>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means a row that conflicts on a key with the new one is deleted first, so
        // re-inserting a policy overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `CalendarPolicyListData` (`nid`,`policyId`,`policyGroupID`,`value`,`status`,`policyName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarPolicyListData value) {
        // Slot order must match the column list: nid, policyId, policyGroupID, value, status,
        // policyName. nid is bound without a null check. The other getters are tested first
        // because unboxing a null Integer into bindLong would throw NullPointerException, whereas
        // bindNull stores SQL NULL.
        stmt.bindLong(1, value.getNid());
        if (value.getMpid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMpid());
        }
        if (value.getPgid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPgid());
        }
        if (value.getPar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPar());
        }
        if (value.getPstatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPstatus());
        }
        if (value.getMpk() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMpk());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<CalendarPolicyListData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CalendarPolicyListData` WHERE `policyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarPolicyListData value) {
        if (value.getMpid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getMpid());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<CalendarPolicyListData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CalendarPolicyListData` SET `nid` = ?,`policyId` = ?,`policyGroupID` = ?,`value` = ?,`status` = ?,`policyName` = ? WHERE `policyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarPolicyListData value) {
        stmt.bindLong(1, value.getNid());
        if (value.getMpid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMpid());
        }
        if (value.getPgid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPgid());
        }
        if (value.getPar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPar());
        }
        if (value.getPstatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPstatus());
        }
        if (value.getMpk() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMpk());
        }
        if (value.getMpid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMpid());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CalendarPolicyListData WHERE policyId = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CalendarPolicyListData SET status = ? WHERE policyName =?";
        return _query;
      }
    };
    // Empties the whole table and takes no parameters; as a SharedSQLiteStatement it keeps one
    // compiled statement that callers acquire and release around each use.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CalendarPolicyListData";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<CalendarPolicyListData>> getAllPolicies() {
    final String _sql = "SELECT * FROM CalendarPolicyListData";
    // Pooled query with zero bind arguments; the same object is reused on every rerun of the
    // callable below, so it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the callable outside a transaction. Room invokes it on its query
    // executor when the LiveData becomes active, and again after each invalidation of the named
    // table.
    return db.getInvalidationTracker().createLiveData(new String[]{"CalendarPolicyListData"},false,new Callable<List<CalendarPolicyListData>>() {
      @Override
      public List<CalendarPolicyListData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run; getColumnIndexOrThrow throws
          // IllegalArgumentException if the table lacks a column, for example status.
          final int _cursorIndexOfNid = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
          final int _cursorIndexOfMpid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
          final int _cursorIndexOfPgid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyGroupID");
          final int _cursorIndexOfPar = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfPstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfMpk = CursorUtil.getColumnIndexOrThrow(_cursor, "policyName");
          // Presized to the row count, so an empty table yields an empty list rather than null.
          final List<CalendarPolicyListData> _result = new ArrayList<CalendarPolicyListData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CalendarPolicyListData _item;
            _item = new CalendarPolicyListData();
            final int _tmpNid;
            // nid is read with getInt, which returns 0 for a NULL cell.
            _tmpNid = _cursor.getInt(_cursorIndexOfNid);
            _item.setNid(_tmpNid);
            final Integer _tmpMpid;
            // The nullable integer columns are checked with isNull so SQL NULL stays null: a row
            // whose status is NULL gives setPstatus(null), whereas getInt alone would give 0.
            if (_cursor.isNull(_cursorIndexOfMpid)) {
              _tmpMpid = null;
            } else {
              _tmpMpid = _cursor.getInt(_cursorIndexOfMpid);
            }
            _item.setMpid(_tmpMpid);
            final Integer _tmpPgid;
            if (_cursor.isNull(_cursorIndexOfPgid)) {
              _tmpPgid = null;
            } else {
              _tmpPgid = _cursor.getInt(_cursorIndexOfPgid);
            }
            _item.setPgid(_tmpPgid);
            final String _tmpPar;
            // getString already returns null for a NULL cell, so the text columns need no isNull
            // check.
            _tmpPar = _cursor.getString(_cursorIndexOfPar);
            _item.setPar(_tmpPar);
            final Integer _tmpPstatus;
            if (_cursor.isNull(_cursorIndexOfPstatus)) {
              _tmpPstatus = null;
            } else {
              _tmpPstatus = _cursor.getInt(_cursorIndexOfPstatus);
            }
            _item.setPstatus(_tmpPstatus);
            final String _tmpMpk;
            _tmpMpk = _cursor.getString(_cursorIndexOfMpk);
            _item.setMpk(_tmpMpk);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a column lookup or setter
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable itself is garbage-collected, since every
        // rerun needs it until then.
        _statement.release();
      }
    });
  }
}

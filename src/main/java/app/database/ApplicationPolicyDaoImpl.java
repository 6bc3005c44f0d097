/*
 * Maps ApplicationPolicyData objects to rows of the applicationPolicyListData table and back,
 * through Room. The constructor compiles its statements against the given RoomDatabase: an
 * insert-or-replace and a full-table delete, kept in public fields, plus a policyId-keyed update.
 * getAll returns LiveData whose query Room reruns whenever that table is invalidated, rebuilding
 * every row into a fresh object. In every statement the accessors Mpid, Pgid, Par, Pstatus and Mpk
 * line up with the columns policyId, policyGroupID, value, status and policyName, after nid.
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

import com.ixvetra.msecure.policyconfiguration.ApplicationPolicyData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ApplicationPolicyDaoImpl implements ApplicationPolicyDao {
  public final RoomDatabase db;

  /**
   * Its bind override fills placeholders 1 to 6 from one ApplicationPolicyData each time the
   * insert runs.
   */
  public final EntityInsertionAdapter<ApplicationPolicyData> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public ApplicationPolicyDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<ApplicationPolicyData>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any row that conflicts on a primary key or unique
        // constraint before inserting, so writing the same key twice leaves one row with the newer
        // values.
        return "INSERT OR REPLACE INTO `applicationPolicyListData` (`nid`,`policyId`,`policyGroupID`,`value`,`status`,`policyName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApplicationPolicyData value) {
        stmt.bindLong(1, value.getNid());
        // Each boxed field maps null to SQL NULL, and a non-null Integer widens to long for
        // bindLong, e.g. mpid 12 binds as 12L into policyId.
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
    // The update adapter is constructed but not retained.
    new EntityDeletionOrUpdateAdapter<ApplicationPolicyData>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `applicationPolicyListData` SET `nid` = ?,`policyId` = ?,`policyGroupID` = ?,`value` = ?,`status` = ?,`policyName` = ? WHERE `policyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApplicationPolicyData value) {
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
        // The seventh placeholder is the WHERE clause, bound again from mpid, so a row is found by
        // its own policyId: mpid 12 gives SET policyId = 12 ... WHERE policyId = 12. A null mpid
        // binds NULL, and policyId = NULL is never true in SQL, so nothing is updated.
        if (value.getMpid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMpid());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM applicationPolicyListData";
        return _query;
      }
    };
  }

  public LiveData<List<ApplicationPolicyData>> getAll() {
    final String _sql = "SELECT * FROM applicationPolicyListData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData has active observers, Room reruns call() off the main thread after each
    // write that invalidates this one table; false means the query is not wrapped in a
    // transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"applicationPolicyListData"}, false, new Callable<List<ApplicationPolicyData>>() {
      @Override
      public List<ApplicationPolicyData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfNid = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
          final int _cursorIndexOfMpid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
          final int _cursorIndexOfPgid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyGroupID");
          final int _cursorIndexOfPar = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfPstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfMpk = CursorUtil.getColumnIndexOrThrow(_cursor, "policyName");
          // Presized to the row count, so an empty table yields an empty list, never null.
          final List<ApplicationPolicyData> _result = new ArrayList<ApplicationPolicyData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ApplicationPolicyData _item;
            _item = new ApplicationPolicyData();
            _item.setNid(_cursor.getInt(_cursorIndexOfNid));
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
            // value needs no isNull branch because Cursor.getString already returns null for a
            // NULL column, as does policyName below.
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
        // The pooled query is shared by every rerun, so it goes back to Room's pool only when the
        // callable is garbage collected.
        _statement.release();
      }
    });
  }
}

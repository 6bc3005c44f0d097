/*
 * Converts ContainerPolicyListData objects to and from rows of the containerPolicyListData table
 * using Room. At construction it compiles an insert-or-replace and a delete-all, which it exposes
 * as public fields. It also compiles a policyId-keyed update and a delete filtered by policyId.
 * getAll produces LiveData that Room refreshes after each change to that table, mapping nid, then
 * Mpid, Pgid, Par, Pstatus and Mpk, to the columns nid, policyId, policyGroupID, value, status and
 * policyName.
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

import com.ixvetra.msecure.policyconfiguration.ContainerPolicyListData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ContainerPolicyDaoImpl implements ContainerPolicyDao {
  public final RoomDatabase db;

  /**
   * Runs the six-placeholder insert below, binding one ContainerPolicyListData per execution.
   */
  public final EntityInsertionAdapter<ContainerPolicyListData> insertionAdapter;

  /**
   * Reused compiled DELETE with no placeholders; each run clears every row of the table.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public ContainerPolicyDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<ContainerPolicyListData>(db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE swaps out a row that clashes on a primary key or unique constraint, so
        // re-saving a policy overwrites rather than fails.
        return "INSERT OR REPLACE INTO `containerPolicyListData` (`nid`,`policyId`,`policyGroupID`,`value`,`status`,`policyName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContainerPolicyListData value) {
        // nid is bound with no null check, while each of the five columns after it switches to
        // bindNull when its getter returns null.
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
    // The update adapter is constructed but not retained.
    new EntityDeletionOrUpdateAdapter<ContainerPolicyListData>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `containerPolicyListData` SET `nid` = ?,`policyId` = ?,`policyGroupID` = ?,`value` = ?,`status` = ?,`policyName` = ? WHERE `policyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContainerPolicyListData value) {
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
        // Placeholder 7 belongs to WHERE policyId = ?, so the row is matched by the object's own
        // mpid, e.g. mpid 40 sets policyId to 40 where policyId is 40. A null mpid matches
        // nothing, because SQL never treats NULL as equal.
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
        final String _query = "DELETE FROM containerPolicyListData";
        return _query;
      }
    };
    // The delete-by-policy statement is constructed but not retained.
    new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM containerPolicyListData WHERE policyId = ?";
        return _query;
      }
    };
  }

  public LiveData<List<ContainerPolicyListData>> getAll() {
    final String _sql = "SELECT * FROM containerPolicyListData";
    // The query takes no arguments and is held for the life of the callable below rather than
    // released per run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room tracks only containerPolicyListData here and, while observers are active, re-executes
    // call() on a background executor after every invalidating write.
    return db.getInvalidationTracker().createLiveData(new String[]{"containerPolicyListData"}, false, new Callable<List<ContainerPolicyListData>>() {
      @Override
      public List<ContainerPolicyListData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfNid = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
          // getColumnIndexOrThrow fails loudly if the schema lacks a column, instead of silently
          // returning index -1.
          final int _cursorIndexOfMpid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
          final int _cursorIndexOfPgid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyGroupID");
          final int _cursorIndexOfPar = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfPstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfMpk = CursorUtil.getColumnIndexOrThrow(_cursor, "policyName");
          // Capacity comes from the cursor's count; with zero rows the LiveData delivers an empty
          // list.
          final List<ContainerPolicyListData> _result = new ArrayList<ContainerPolicyListData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContainerPolicyListData _item;
            _item = new ContainerPolicyListData();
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
            // Strings skip the isNull test since getString returns null for NULL, whereas the
            // Integer fields need it because getInt cannot express null.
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
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the shared query to Room's pool once the callable is collected, since each
        // refresh reuses it.
        _statement.release();
      }
    });
  }
}

/*
 * Implements PolicyDao for the VaultPolicyData table on top of Room. The constructor prepares SQL
 * statements, and getAllPolicies returns LiveData that reads the whole table. The insert adapter
 * binds a VaultPolicy field by field, writing SQL NULL for each null wrapper field; the read path
 * does the reverse and turns NULL columns back into null. The LiveData re-runs its query whenever
 * Room's invalidation tracker reports a change to VaultPolicyData, so observers receive a fresh
 * list after writes to that table.
 */
package app.core.vault;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PolicyDaoImpl implements PolicyDao {
  /**
   * Database that every statement is compiled against and every query runs on.
   */
  public final RoomDatabase db;

  public final EntityInsertionAdapter<VaultPolicy> insertionAdapter;

  /**
   * Removes every row of VaultPolicyData. A SharedSQLiteStatement compiles its SQL once and reuses
   * it across calls.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public PolicyDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<VaultPolicy>(db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a VaultPolicy whose policyId already exists overwrites that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `VaultPolicyData` (`nid`,`policyId`,`policyGroupID`,`value`,`status`,`policyName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VaultPolicy value) {
        // Placeholder order must match the column list in createQuery: nid, policyId,
        // policyGroupID, value, status, policyName. nid is a primitive int and is always bound,
        // while the other fields bind NULL when they are null.
        stmt.bindLong(1, value.getNid());
        if (value.policyId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.policyId);
        }
        if (value.policyGroupId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.policyGroupId);
        }
        if (value.value == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.value);
        }
        if (value.status == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.status);
        }
        if (value.policyName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.policyName);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<VaultPolicy>(db) {
      @Override
      public String createQuery() {
        // Deletes by policyId, the primary key, so only that field of the entity is bound.
        return "DELETE FROM `VaultPolicyData` WHERE `policyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VaultPolicy value) {
        if (value.policyId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.policyId);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<VaultPolicy>(db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 6 set the new values and parameter 7 repeats policyId for the WHERE
        // clause. OR ABORT makes a constraint violation roll back this statement.
        return "UPDATE OR ABORT `VaultPolicyData` SET `nid` = ?,`policyId` = ?,`policyGroupID` = ?,`value` = ?,`status` = ?,`policyName` = ? WHERE `policyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VaultPolicy value) {
        stmt.bindLong(1, value.getNid());
        if (value.policyId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.policyId);
        }
        if (value.policyGroupId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.policyGroupId);
        }
        if (value.value == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.value);
        }
        if (value.status == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.status);
        }
        if (value.policyName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.policyName);
        }
        if (value.policyId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.policyId);
        }
      }
    };
    new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VaultPolicyData WHERE policyId = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Sets status on every row with the given name, because policyName is not a key.
        final String _query = "UPDATE VaultPolicyData SET status = ? WHERE policyName =?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VaultPolicyData";
        return _query;
      }
    };
  }

  public LiveData<List<VaultPolicy>> getAllPolicies() {
    final String _sql = "SELECT * FROM VaultPolicyData";
    // The query takes zero bind arguments. The acquired query object comes from Room's pool and is
    // handed back in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The Callable runs again whenever the
    // table is invalidated while the LiveData is active.
    return db.getInvalidationTracker().createLiveData(new String[]{"VaultPolicyData"}, false, new Callable<List<VaultPolicy>>() {
      @Override
      public List<VaultPolicy> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name, so their order in SELECT * does not matter. A missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfNid = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
          final int _cursorIndexOfPolicyId = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
          final int _cursorIndexOfPolicyGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "policyGroupID");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPolicyName = CursorUtil.getColumnIndexOrThrow(_cursor, "policyName");
          // getCount sizes the list up front. An empty table yields an empty list, not null.
          final List<VaultPolicy> _result = new ArrayList<VaultPolicy>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VaultPolicy _item;
            _item = new VaultPolicy();
            final int _tmpNid;
            // nid is read without a NULL check because its field is a primitive int.
            _tmpNid = _cursor.getInt(_cursorIndexOfNid);
            _item.nid = _tmpNid;
            final Integer _tmpPolicyId;
            // Each wrapper field is checked with isNull first, so that a NULL column becomes null
            // rather than a number.
            if (_cursor.isNull(_cursorIndexOfPolicyId)) {
              _tmpPolicyId = null;
            } else {
              _tmpPolicyId = _cursor.getInt(_cursorIndexOfPolicyId);
            }
            _item.policyId = _tmpPolicyId;
            final Integer _tmpPolicyGroupId;
            if (_cursor.isNull(_cursorIndexOfPolicyGroupId)) {
              _tmpPolicyGroupId = null;
            } else {
              _tmpPolicyGroupId = _cursor.getInt(_cursorIndexOfPolicyGroupId);
            }
            _item.policyGroupId = _tmpPolicyGroupId;
            // getString returns null for a NULL column, so the text fields need no isNull check.
            _item.value = _cursor.getString(_cursorIndexOfValue);
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            _item.status = _tmpStatus;
            _item.policyName = _cursor.getString(_cursorIndexOfPolicyName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the Callable is garbage-collected, because the statement
        // must outlive every re-run of call.
        _statement.release();
      }
    });
  }
}

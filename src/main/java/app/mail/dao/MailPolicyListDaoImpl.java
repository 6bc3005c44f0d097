/*
 * Persists policy rows in the MailPolicyListData table through Room. Inserts bind six columns with
 * INSERT OR REPLACE, a shared statement deletes every row, and observeAllPolicies exposes the
 * whole table as LiveData, reading each row back into a MailPolicyListData. The Integer fields
 * keep NULL as null both when written and when read, while nid is handled as a plain number.
 */
package app.mail.dao;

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

import com.ixvetra.mSecure.mailclient.repositories.entities.MailPolicyListData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MailPolicyListDaoImpl implements MailPolicyListDao {
  // Database for the insert adapter, the delete-all statement and the observed query.
  public final RoomDatabase db;

  // Insert adapter; with OR REPLACE, a row that conflicts with a stored row on a unique or primary
  // key replaces it instead of failing.
  public final EntityInsertionAdapter<MailPolicyListData> insertionAdapter;

  // Reusable compiled statement that removes all rows at once and takes no parameter.
  public final SharedSQLiteStatement deleteAllStatement;

  public MailPolicyListDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<MailPolicyListData>(db) {
      @Override
      public String createQuery() {
        // Bind positions follow this column list: nid 1, policyId 2, policyGroupID 3, value 4,
        // status 5, policyName 6.
        return "INSERT OR REPLACE INTO `MailPolicyListData` (`nid`,`policyId`,`policyGroupID`,`value`,`status`,`policyName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailPolicyListData value) {
        // nid is bound without a null check, unlike the other five values.
        stmt.bindLong(1, value.getNid());
        // getMpid fills policyId, getPgid policyGroupID, getPar value, getPstatus status and
        // getMpk policyName; each binds NULL when its field is null.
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
    // Created but never kept
    new EntityDeletionOrUpdateAdapter<MailPolicyListData>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `MailPolicyListData` SET `nid` = ?,`policyId` = ?,`policyGroupID` = ?,`value` = ?,`status` = ?,`policyName` = ? WHERE `policyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailPolicyListData value) {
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
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MailPolicyListData";
        return _query;
      }
    };
    // Created but never kept
    new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MailPolicyListData WHERE policyId = ?";
        return _query;
      }
    };
  }

  // Returns LiveData over the full table; while it is observed, Room reruns call on its query
  // executor each time MailPolicyListData is written and delivers a fresh list.
  public LiveData<List<MailPolicyListData>> observeAllPolicies() {
    final String _sql = "SELECT * FROM MailPolicyListData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"MailPolicyListData"}, false, new Callable<List<MailPolicyListData>>() {
      @Override
      public List<MailPolicyListData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indices are resolved by name on each run, and a missing column throws before
          // any row is read.
          final int _cursorIndexOfNid = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
          final int _cursorIndexOfMpid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
          final int _cursorIndexOfPgid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyGroupID");
          final int _cursorIndexOfPar = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfPstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfMpk = CursorUtil.getColumnIndexOrThrow(_cursor, "policyName");
          // An empty table gives an empty list, not null.
          final List<MailPolicyListData> _result = new ArrayList<MailPolicyListData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MailPolicyListData _item;
            _item = new MailPolicyListData();
            final int _tmpNid;
            // nid is read as a plain int, so a NULL nid would read as 0.
            _tmpNid = _cursor.getInt(_cursorIndexOfNid);
            _item.setNid(_tmpNid);
            final Integer _tmpMpid;
            // isNull is checked first because getInt returns 0 for NULL; without it a missing
            // policyId would read as 0 instead of null, and the same holds for policyGroupID and
            // status.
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
            // String columns need no check, since getString already returns null for NULL.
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
          // Only the cursor is closed per run; the statement stays alive for later reruns.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the pooled statement once the callable is finalized, since all reruns share it.
        _statement.release();
      }
    });
  }
}

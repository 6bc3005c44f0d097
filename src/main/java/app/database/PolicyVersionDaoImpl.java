/*
 * Stores and reads PolicyVersionRecordData in the policyVersionRecordData table, mapping
 * PolicyName, PolicyDesc, PolicyVersion and PolicyCreateDate to the columns pn, desc, ver and cdt.
 * The constructor prepares an insert-or-replace and a delete-all, kept in public fields.
 * getPolicyVersionRecord is a blocking read that turns the first row into an object, or returns
 * null when the table is empty.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvetra.msecure.policyconfiguration.PolicyVersionRecordData;

public final class PolicyVersionDaoImpl implements PolicyVersionDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<PolicyVersionRecordData> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public PolicyVersionDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<PolicyVersionRecordData>(db) {
      @Override
      public String createQuery() {
        // The backticks matter because desc is an SQL keyword, and OR REPLACE swaps out a row that
        // conflicts on a primary key or unique constraint.
        return "INSERT OR REPLACE INTO `policyVersionRecordData` (`pn`,`desc`,`ver`,`cdt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PolicyVersionRecordData value) {
        if (value.getPolicyName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPolicyName());
        }
        if (value.getPolicyDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPolicyDesc());
        }
        if (value.getPolicyVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPolicyVersion());
        }
        if (value.getPolicyCreateDate() == null) {
          stmt.bindNull(4);
        } else {
          // The create date binds as a long, so values beyond int range survive, and is read back
          // with getLong below.
          stmt.bindLong(4, value.getPolicyCreateDate());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM policyVersionRecordData";
        return _query;
      }
    };
  }

  /**
   * Only the first row the cursor returns becomes the result. With several rows and no ORDER BY,
   * which one that is is left to SQLite.
   */
  public PolicyVersionRecordData getPolicyVersionRecord() {
    final String _sql = "SELECT * FROM policyVersionRecordData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws if this blocking read is called inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfPolicyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
      final int _cursorIndexOfPolicyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfPolicyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ver");
      final int _cursorIndexOfPolicyCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdt");
      final PolicyVersionRecordData _result;
      if(_cursor.moveToFirst()) {
        _result = new PolicyVersionRecordData();
        _result.setPolicyName(_cursor.getString(_cursorIndexOfPolicyName));
        _result.setPolicyDesc(_cursor.getString(_cursorIndexOfPolicyDesc));
        if (_cursor.isNull(_cursorIndexOfPolicyVersion)) {
          _result.setPolicyVersion(null);
        } else {
          // ver is read as int, so a stored value outside int range would not round-trip.
          _result.setPolicyVersion(_cursor.getInt(_cursorIndexOfPolicyVersion));
        }
        if (_cursor.isNull(_cursorIndexOfPolicyCreateDate)) {
          _result.setPolicyCreateDate(null);
        } else {
          _result.setPolicyCreateDate(_cursor.getLong(_cursorIndexOfPolicyCreateDate));
        }
      } else {
        // An empty table gives null rather than an empty object, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released right after the cursor closes, since it does not outlive this call.
      _statement.release();
    }
  }
}

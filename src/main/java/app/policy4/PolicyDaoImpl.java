/*
 * Room-style data access for the browserPolicyData table. The constructor builds statement objects
 * tied to one RoomDatabase: insertionAdapter writes PolicyData rows and deleteAllStatement empties
 * the table. getPolicyValue does a one-shot lookup by policyId. observePolicies returns LiveData
 * that reloads the whole table whenever Room reports it changed, through a TableObserver
 * registered on the first compute.
 */
package app.policy4;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PolicyDaoImpl implements PolicyDao {
    public final RoomDatabase db;
    /**
     * Raw-typed adapter holding the upsert below; because of INSERT OR REPLACE, a conflict on a
     * unique or primary key deletes the old row and inserts the new one instead of failing.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * A shared statement is compiled once and reused, so each use must acquire it and release it
     * afterwards.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public PolicyDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<PolicyData>(db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 6 follow this column list, so bind must fill them in exactly
                // the same order.
                return "INSERT OR REPLACE INTO `browserPolicyData`(`nid`,`policyId`,`policyGroupID`,`value`,`status`,`policyName`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PolicyData value) {
                // nid is always bound as a long from getRowId(). Each boxed field below binds SQL
                // NULL when unset, since unboxing a null Integer would throw and bindString does
                // not accept null.
                stmt.bindLong(1, value.getRowId());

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
        new EntityDeletionOrUpdateAdapter<PolicyData>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `browserPolicyData` WHERE `policyId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PolicyData value) {
                if (value.policyId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.policyId);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<PolicyData>(db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops this statement on a constraint conflict; rows are matched
                // by policyId, not by nid.
                return "UPDATE OR ABORT `browserPolicyData` SET `nid` = ?,`policyId` = ?,`policyGroupID` = ?,`value` = ?,`status` = ?,`policyName` = ? WHERE `policyId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PolicyData value) {
                stmt.bindLong(1, value.getRowId());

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

                // Placeholder 7 is the WHERE value and repeats policyId, so this update can only
                // rewrite rows that already carry that policyId; it never moves a row to a new
                // one.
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
                final String _query = "DELETE FROM browserPolicyData WHERE policyId = ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The first placeholder is the new status and the second the policyName that
                // selects the rows.
                final String _query = "UPDATE browserPolicyData SET status = ? WHERE policyName =?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so executing this removes every policy row.
                final String _query = "DELETE FROM browserPolicyData";
                return _query;
            }
        };
    }

    public String getPolicyValue(int policyId) {
        // With no ORDER BY, LIMIT 1 returns whichever matching row SQLite reaches first when
        // several rows share a policyId.
        final String _sql = "SELECT value FROM browserPolicyData WHERE policyId = ? LIMIT 1";
        // acquire takes a pooled query object sized for one argument; it is handed back in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, policyId);
        final Cursor _cursor = db.query(_statement);
        try {
            final String _result;
            // The result is null when no row matches, and also when the matching row's value is
            // SQL NULL, so callers cannot tell the two apart.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to Room's pool, even when
            // reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    public LiveData<List<PolicyData>> observePolicies() {
        final String _sql = "SELECT * FROM browserPolicyData";
        // This query object is acquired once and reused by every recompute, so its release is
        // deferred to finalize instead of following each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<PolicyData>>(db.getQueryExecutor()) {
            public InvalidationTracker.Observer _observer;

            @Override
            public List<PolicyData> compute() {
                // The observer is created lazily on the first compute, which runs on the query
                // executor. The field keeps it strongly reachable, because addWeakObserver holds
                // only a weak reference and would otherwise let it be collected.
                if (_observer == null) {
                    _observer = new TableObserver(this,"browserPolicyData");
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    // Columns are looked up by name on each compute, so the column order of SELECT
                    // * does not matter, and a renamed column fails at once with an exception.
                    final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("nid");
                    final int _cursorIndexOfPolicyId = _cursor.getColumnIndexOrThrow("policyId");
                    final int _cursorIndexOfPolicyGroupId = _cursor.getColumnIndexOrThrow("policyGroupID");
                    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfPolicyName = _cursor.getColumnIndexOrThrow("policyName");
                    // moveToNext starts from the position before the first row, so each row is
                    // visited once; an empty table yields an empty list.
                    final List<PolicyData> _result = new ArrayList<PolicyData>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PolicyData _item;
                        _item = new PolicyData();
                        _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
                        // The isNull checks keep SQL NULL as null in the boxed fields; a bare
                        // getInt would turn NULL into 0.
                        if (_cursor.isNull(_cursorIndexOfPolicyId)) {
                            _item.policyId = null;
                        } else {
                            _item.policyId = _cursor.getInt(_cursorIndexOfPolicyId);
                        }
                        if (_cursor.isNull(_cursorIndexOfPolicyGroupId)) {
                            _item.policyGroupId = null;
                        } else {
                            _item.policyGroupId = _cursor.getInt(_cursorIndexOfPolicyGroupId);
                        }
                        // String columns need no check, because getString already yields null for
                        // NULL.
                        _item.value = _cursor.getString(_cursorIndexOfValue);
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _item.status = null;
                        } else {
                            _item.status = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        _item.policyName = _cursor.getString(_cursorIndexOfPolicyName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the shared query object to Room's pool once this ComputableLiveData is
                // garbage-collected.
                _statement.release();
            }
        }.getLiveData();
    }
}

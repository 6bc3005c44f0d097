/*
 * Maps the ContactPolicyListData table to and from Room for the policy DAO. The constructor builds
 * the insert adapter and a shared delete-all statement, which both keep a reference to the same
 * database. getAllPolicies returns LiveData whose Callable re-reads every row whenever Room's
 * invalidation tracker reports a write to that table. Each read turns cursor rows into entities,
 * keeping SQL NULL as Java null for the boxed integer columns.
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

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.ContactPolicyListData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Hand-written Room DAO body; every statement runs against the database passed to the constructor.
 */
public final class ContactPolicyDaoImpl implements ContactSearchDao {
    /**
     * Source of the statements, of the query helpers and of the invalidation tracker used by
     * getAllPolicies.
     */
    public final RoomDatabase db;

    /**
     * Compiled once and reused; a caller acquires the statement, runs it and releases it back.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Writes one entity or a list, binding fields in the column order of its INSERT query.
     */
    public final EntityInsertionAdapter<ContactPolicyListData> insertionAdapter;

    public ContactPolicyDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<ContactPolicyListData>(database) {
            @Override
            public String createQuery() {
                // Column order here fixes the bind indices 1 to 6 below; a row that clashes on a
                // key or unique constraint replaces the old row instead of failing.
                return "INSERT OR REPLACE INTO `ContactPolicyListData` (`nid`,`policyId`,`policyGroupID`,`value`,`status`,`policyName`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContactPolicyListData value) {
                // nid is bound straight with bindLong, so a null can never reach it here.
                stmt.bindLong(1, value.getNid());
                // Each boxed field is tested first and bound as SQL NULL when null, since unboxing
                // a null would throw.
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
        // The following adapters and statements are created but not kept
        new EntityDeletionOrUpdateAdapter<ContactPolicyListData>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ContactPolicyListData` WHERE `policyId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContactPolicyListData value) {
                if (value.getMpid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getMpid());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<ContactPolicyListData>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `ContactPolicyListData` SET `nid` = ?,`policyId` = ?,`policyGroupID` = ?,`value` = ?,`status` = ?,`policyName` = ? WHERE `policyId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContactPolicyListData value) {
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
        // The statement has no placeholders, so it is acquired and run with nothing bound and
        // clears the whole table.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM ContactPolicyListData";
                return query;
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM ContactPolicyListData WHERE policyId = ?";
                return query;
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "UPDATE ContactPolicyListData SET status = ? WHERE policyName =?";
                return query;
            }
        };
    }

    @Override
    public LiveData<List<ContactPolicyListData>> getAllPolicies() {
        final String _sql = "SELECT * FROM ContactPolicyListData";
        // The second argument is the number of placeholders, which is zero because the query has
        // no parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Naming the table lets the tracker rerun call after each write to it; false means the
        // query is not wrapped in a transaction.
        return db.getInvalidationTracker().createLiveData(new String[] {"ContactPolicyListData"}, false, new Callable<List<ContactPolicyListData>>() {
            // The pooled query object stays in use for as long as the LiveData might rerun it, so
            // it is only handed back to Room's pool when this Callable is garbage collected.
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<ContactPolicyListData> call() throws Exception {
                // Runs on each recompute with no cancellation signal passed.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column indexes are looked up once per query instead of once per row, and a
                    // missing column throws at once.
                    final int _cursorIndexOfNid = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
                    final int _cursorIndexOfMpid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
                    final int _cursorIndexOfPgid = CursorUtil.getColumnIndexOrThrow(_cursor, "policyGroupID");
                    final int _cursorIndexOfPar = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfPstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfMpk = CursorUtil.getColumnIndexOrThrow(_cursor, "policyName");
                    // Capacity is set from the row count, so a table of 12 rows fills the list
                    // without it growing.
                    final List<ContactPolicyListData> _result = new ArrayList<ContactPolicyListData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ContactPolicyListData _item;
                        _item = new ContactPolicyListData();
                        // nid is read as a primitive, so a NULL in that column would come back as
                        // 0.
                        _item.setNid(_cursor.getInt(_cursorIndexOfNid));
                        // getInt gives 0 for NULL, so the isNull check is what keeps an absent
                        // policyId as null rather than a false 0.
                        _item.setMpid(_cursor.isNull(_cursorIndexOfMpid) ? null : _cursor.getInt(_cursorIndexOfMpid));
                        _item.setPgid(_cursor.isNull(_cursorIndexOfPgid) ? null : _cursor.getInt(_cursorIndexOfPgid));
                        // getString already returns null for NULL, so no check is needed for the
                        // text columns.
                        _item.setPar(_cursor.getString(_cursorIndexOfPar));
                        _item.setPstatus(_cursor.isNull(_cursorIndexOfPstatus) ? null : _cursor.getInt(_cursorIndexOfPstatus));
                        _item.setMpk(_cursor.getString(_cursorIndexOfMpk));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even when reading a column throws.
                    _cursor.close();
                }
            }
        });
    }
}

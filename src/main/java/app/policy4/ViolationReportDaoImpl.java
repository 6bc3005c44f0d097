/*
 * Reads and writes ViolationReport rows in table violationReportData through Room, and every
 * statement shares the database passed to the constructor. The constructor prepares the insert,
 * the status update and the delete-all statements. getAll and getByUrl each run a one-shot query
 * on the calling thread and map the nid, url, vdate, status and vcnt columns onto a new
 * ViolationReport. Both close the cursor and release the pooled query in finally.
 */
package app.policy4;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ViolationReportDaoImpl implements ViolationReportDao {
    /**
     * Database that all statements and queries here run against.
     */
    public final RoomDatabase __db;

    /**
     * Binds a ViolationReport into INSERT OR IGNORE: a row that breaks a constraint, such as an
     * existing nid, is skipped with no error and the table is left as it was.
     */
    public final EntityInsertionAdapter<ViolationReport> __insertionAdapterOfViolationReport;

    /**
     * Sets status (parameter 1) and vcnt (parameter 2) on every row whose url equals parameter 3;
     * a NULL url matches no row.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    /**
     * Empties the whole table; takes no parameters.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

    public ViolationReportDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfViolationReport = new EntityInsertionAdapter<ViolationReport>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a reportId of 0 into NULL, which makes SQLite generate the nid. For
                // example, a reportId of 0 is bound as NULL and gets a new key, while a reportId
                // of 5 is stored as nid 5.
                return "INSERT OR IGNORE INTO `violationReportData`(`nid`,`url`,`vdate`,`status`,`vcnt`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ViolationReport value) {
                stmt.bindLong(1, value.reportId);
                if (value.url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.url);
                }

                // vdate is a boxed Long, so a missing time is stored as NULL instead of 0.
                if (value.violationDate == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.violationDate);
                }
                stmt.bindLong(4, value.status);
                stmt.bindLong(5, value.violationCount);
            }
        };
        // Deletion and update adapters are created but not kept.
        new EntityDeletionOrUpdateAdapter<ViolationReport>(__db) {
            // Delete adapter: matches rows by nid alone, bound from reportId.
            @Override
            public String createQuery() {
                return "DELETE FROM `violationReportData` WHERE `nid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ViolationReport value) {
                stmt.bindLong(1, value.reportId);
            }
        };
        new EntityDeletionOrUpdateAdapter<ViolationReport>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `violationReportData` SET `nid` = ?,`url` = ?,`vdate` = ?,`status` = ?,`vcnt` = ? WHERE `nid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ViolationReport value) {
                stmt.bindLong(1, value.reportId);
                if (value.url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.url);
                }

                if (value.violationDate == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.violationDate);
                }
                stmt.bindLong(4, value.status);
                stmt.bindLong(5, value.violationCount);
                // Parameter 6 selects the row by its current nid, and parameter 1 writes the same
                // value, so nid is unchanged.
                stmt.bindLong(6, value.reportId);
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row with the given url.
                final String _query = "DELETE FROM violationReportData WHERE url = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE violationReportData SET status = ?, vcnt = ?  WHERE url =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM violationReportData";
                return _query;
            }
        };
    }


    public List<ViolationReport> getAll() {
        final String _sql = "SELECT * FROM violationReportData";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indexes are resolved once by name before the loop, so the mapping does not depend on
            // column order; a missing column throws.
            final int _cursorIndexOfReportId = _cursor.getColumnIndexOrThrow("nid");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfViolationDate = _cursor.getColumnIndexOrThrow("vdate");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfViolationCount = _cursor.getColumnIndexOrThrow("vcnt");
            final List<ViolationReport> _result = new ArrayList<ViolationReport>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ViolationReport _item;
                _item = new ViolationReport();
                _item.reportId = _cursor.getInt(_cursorIndexOfReportId);
                // url and vdate may be NULL and map to null, while nid, status and vcnt are read
                // as int.
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _item.url = null;
                } else {
                    _item.url = _cursor.getString(_cursorIndexOfUrl);
                }
                if (_cursor.isNull(_cursorIndexOfViolationDate)) {
                    _item.violationDate = null;
                } else {
                    _item.violationDate = _cursor.getLong(_cursorIndexOfViolationDate);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.violationCount = _cursor.getInt(_cursorIndexOfViolationCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose url equals the argument, or null when none match.
     */
    public ViolationReport getByUrl(String url) {
        final String _sql = "SELECT * FROM violationReportData WHERE url = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null url binds NULL, and url = NULL is never true in SQL, so the result is then null.
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfReportId = _cursor.getColumnIndexOrThrow("nid");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfViolationDate = _cursor.getColumnIndexOrThrow("vdate");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfViolationCount = _cursor.getColumnIndexOrThrow("vcnt");
            final ViolationReport _result;
            // Only the first row is read; if several rows share the url, which one comes back is
            // unspecified because there is no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new ViolationReport();
                _result.reportId = _cursor.getInt(_cursorIndexOfReportId);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                if (_cursor.isNull(_cursorIndexOfViolationDate)) {
                    _result.violationDate = null;
                } else {
                    _result.violationDate = _cursor.getLong(_cursorIndexOfViolationDate);
                }
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.violationCount = _cursor.getInt(_cursorIndexOfViolationCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs in finally, so the cursor is closed and the query returned to its pool
            // even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Reads and writes SwProfileData rows in table addSWProfileData for Room. On every read and write
 * it converts the bws column between JSON text and BrowserWebSecurity through JsonConverters. The
 * constructor builds the prepared insert and delete statements against the given database.
 * getFirstProfile runs a one-shot query on the calling thread. getAllProfiles returns LiveData
 * that recomputes on the database's query executor whenever Room's invalidation tracker reports a
 * change to the table.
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

import com.ixvetra.msecure.policyconfiguration.BrowserWebSecurity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for table addSWProfileData. The bws column holds a BrowserWebSecurity stored as JSON
 * text through JsonConverters.
 */
public final class SwProfileDaoImpl implements ProfileDao {


    /**
     * Database that every statement and query here is built against; set once in the constructor.
     */
    public final RoomDatabase database;

    /**
     * Binds a SwProfileData into INSERT OR REPLACE, so a row clashing on a unique key is deleted
     * and the new one is written in its place.
     */
    public final EntityInsertionAdapter<SwProfileData> __insertionAdapterOfSwProfileData;

    /**
     * Statement that empties the whole table; it takes no parameters.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

    public SwProfileDaoImpl(RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfSwProfileData = new EntityInsertionAdapter<SwProfileData>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `addSWProfileData`(`apiResponseStatus`,`id`,`swpn`,`ver`,`bws`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SwProfileData value) {
                // Placeholders are 1-based and follow the column list: 1 apiResponseStatus, 2 id,
                // 3 swpn, 4 ver, 5 bws; each null field binds SQL NULL.
                if (value.apiResponseStatus == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.apiResponseStatus);
                }

                if (value.id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.id);
                }

                if (value.swpn == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.swpn);
                }

                if (value.ver == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.ver);
                }

                // bws is stored as its Gson JSON text, the same form that fromJson reads back in
                // both queries.
                final String _tmpBws = JsonConverters.toJson(value.bws);
                if (_tmpBws == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmpBws);
                }
            }
        };
        // Update adapter is created but not kept.
        new EntityDeletionOrUpdateAdapter<SwProfileData>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `addSWProfileData` SET `apiResponseStatus` = ?,`id` = ?,`swpn` = ?,`ver` = ?,`bws` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SwProfileData value) {
                if (value.apiResponseStatus == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.apiResponseStatus);
                }

                if (value.id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.id);
                }

                if (value.swpn == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.swpn);
                }

                if (value.ver == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.ver);
                }

                final String _tmpBws = JsonConverters.toJson(value.bws);
                if (_tmpBws == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmpBws);
                }

                // Parameter 6 feeds WHERE id = ? from the same field as parameter 2, so the row
                // keeps its id; a null id binds NULL, and id = NULL matches no row, so nothing is
                // updated.
                if (value.id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.id);
                }
            }
        };
        this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM addSWProfileData ";
                return _query;
            }
        };
        // Delete-by-id statement; its single parameter is the row id.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM addSWProfileData WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public SwProfileData getFirstProfile() {
        // Selects only bws and has no ORDER BY, so the row used is whichever SQLite yields first,
        // and only the bws field of the result is filled from the database.
        final String _sql = "SELECT bws FROM addSWProfileData ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfBws = _cursor.getColumnIndexOrThrow("bws");
            final SwProfileData _result;
            if (_cursor.moveToFirst()) {
                _result = new SwProfileData();
                final BrowserWebSecurity _tmpBws;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfBws);
                // A NULL bws column gives a null bws, since fromJson returns null without calling
                // Gson.
                _tmpBws = JsonConverters.fromJson(_tmp);
                _result.bws = _tmpBws;
            } else {
                // An empty table yields null rather than an empty object.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query run in finally, so they happen
            // even when the column lookup or JSON parsing throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<SwProfileData>> getAllProfiles() {
        final String _sql = "SELECT * FROM addSWProfileData";
        // Acquired once and reused by every recompute of the LiveData below; it is released only
        // in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<SwProfileData>>(database.getQueryExecutor()) {
            public InvalidationTracker.Observer observer;

            @Override
            public List<SwProfileData> compute() {
                // The observer is registered lazily on the first compute and before the query
                // runs, so a table change during the query still triggers another recompute. The
                // tracker holds it only weakly, so the tracker alone does not keep this LiveData
                // alive.
                if (observer == null) {
                    observer = new SwProfileObserver(this, "addSWProfileData");
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfApiResponseStatus = _cursor.getColumnIndexOrThrow("apiResponseStatus");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfSwpn = _cursor.getColumnIndexOrThrow("swpn");
                    final int _cursorIndexOfVer = _cursor.getColumnIndexOrThrow("ver");
                    final int _cursorIndexOfBws = _cursor.getColumnIndexOrThrow("bws");
                    // Sized to the row count so the list does not grow while it is filled.
                    final List<SwProfileData> _result = new ArrayList<SwProfileData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SwProfileData _item;
                        _item = new SwProfileData();
                        final String _tmpApiResponseStatus;
                        _tmpApiResponseStatus = _cursor.getString(_cursorIndexOfApiResponseStatus);
                        _item.apiResponseStatus = _tmpApiResponseStatus;
                        final Integer _tmpId;
                        // Cursor.getInt cannot signal NULL, so isNull is checked first to keep a
                        // missing id apart from 0; ver follows the same rule.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpSwpn;
                        _tmpSwpn = _cursor.getString(_cursorIndexOfSwpn);
                        _item.setSwpn(_tmpSwpn);
                        final Integer _tmpVer;
                        if (_cursor.isNull(_cursorIndexOfVer)) {
                            _tmpVer = null;
                        } else {
                            _tmpVer = _cursor.getInt(_cursorIndexOfVer);
                        }
                        _item.setVer(_tmpVer);
                        final BrowserWebSecurity _tmpBws;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfBws);
                        _tmpBws = JsonConverters.fromJson(_tmp);
                        _item.bws = _tmpBws;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the shared statement has to stay usable for
                    // later recomputes.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Releases the shared statement once this object is garbage collected and
                // finalized.
                _statement.release();
            }
        }.getLiveData();
    }
}

/*
 * Stores and reads per-folder paging state in the FolderNextPageToken table: a next-page token, a
 * delta link and a history id for each folderType. The constructor prepares one insert adapter and
 * three single-column update statements on the given RoomDatabase. MailInfoRepository reaches into
 * these public fields, binds their parameters and runs them inside its own transactions.
 * findByFolderType is the only read path and maps the first matching row back into a
 * FolderNextPageTokenDB. The update statements only change rows that already exist, so a folder's
 * row must be inserted before its values can be updated.
 */
package app.mail.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvetra.mSecure.mailclient.repositories.entities.FolderNextPageTokenDB;

public final class FolderNextPageTokenDaoImpl implements AccountDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<FolderNextPageTokenDB> insertionAdapter;
    public final SharedSQLiteStatement updateDeltaLinkStatement;
    public final SharedSQLiteStatement updateFolderHistoryIdStatement;
    public final SharedSQLiteStatement updateNextPageTokenStatement;

    public FolderNextPageTokenDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FolderNextPageTokenDB>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a new row that clashes with an existing key or unique
                // value replaces the old row instead of failing. nullif(?, 0) sends an id of 0 as
                // NULL, so an entity with id 0 is inserted without an explicit id (id 0 gives
                // NULL, id 5 stays 5).
                return "INSERT OR REPLACE INTO `FolderNextPageToken` (`id`,`folderType`,`nextPageToken`,`deltaLink`,`folderHistoryId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
           public void bind(SupportSQLiteStatement statement, FolderNextPageTokenDB value) {
                // Binding follows the column list above: 1 id, 2 folderType, 3 nextPageToken, 4
                // deltaLink, 5 folderHistoryId. Each nullable field is bound as NULL when absent
                // instead of being passed to bindString or bindLong.
                statement.bindLong(1, (long) value.getId());
                if (value.getFolderType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFolderType());
                }
                if (value.getNextPageToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getNextPageToken());
                }
                if (value.getDeltaLink() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDeltaLink());
                }
                if (value.getFolderHistoryId() == null) {
                    statement.bindNull(5);
                } else {
                    // folderHistoryId is a boxed Long, so it is unboxed only after the null check.
                    statement.bindLong(5, value.getFolderHistoryId().longValue());
                }
            }
        };
        // Parameter 1 is the new token and parameter 2 the folder. Every row with that folderType
        // is changed. If no row exists, the statement changes nothing and inserts nothing.
        this.updateNextPageTokenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update FolderNextPageToken set nextPageToken =? where folderType =?";
            }
        };
        this.updateFolderHistoryIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Uses the same binding order as the token update: the value first, then
                // folderType.
                return "update FolderNextPageToken set folderHistoryId =? where folderType =?";
            }
        };
        this.updateDeltaLinkStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Uses the same binding order again: deltaLink is parameter 1 and folderType is
                // parameter 2.
                return "update FolderNextPageToken set deltaLink =? where folderType =?";
            }
        };
    }

    public FolderNextPageTokenDB findByFolderType(String folderType) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from FolderNextPageToken where folderType = ?", 1);
        // A null folderType binds NULL. Since folderType = NULL is never true in SQL, such a
        // lookup finds no row and the method returns null.
        if (folderType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, folderType);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column indexes are looked up by name, so the mapping does not depend on the column
            // order that select * returns. A missing column makes getColumnIndexOrThrow throw.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "folderType");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "nextPageToken");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "deltaLink");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "folderHistoryId");
            FolderNextPageTokenDB folderNextPageTokenDB = null;
                // Only the first row is read. If several rows share the folderType, the rest are
                // ignored, and an empty result leaves the return value null.
                if (query.moveToFirst()) {
                    FolderNextPageTokenDB folderNextPageTokenDB2 = new FolderNextPageTokenDB();
                    folderNextPageTokenDB2.setId(query.getInt(columnIndexOrThrow));
                    folderNextPageTokenDB2.setFolderType(query.getString(columnIndexOrThrow2));
                    folderNextPageTokenDB2.setNextPageToken(query.getString(columnIndexOrThrow3));
                    folderNextPageTokenDB2.setDeltaLink(query.getString(columnIndexOrThrow4));
                    // isNull is checked first because getLong cannot express NULL. The check keeps
                    // a missing history id as null rather than turning it into a number.
                    folderNextPageTokenDB2.setFolderHistoryId(query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5)));
                    folderNextPageTokenDB = folderNextPageTokenDB2;
                }
                return folderNextPageTokenDB;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws, so the
            // pooled query object can serve later acquire calls.
            query.close();
            acquire.release();
        }
    }

}

/*
 * Persists OutlookFolder rows, each with an id plus a list column and a map column stored as
 * strings. Writes go through an insert adapter that serializes both collections with
 * OutlookFolderDataTypeConverter and MapTypeConverter. getAll turns them back into collections
 * with the matching read methods of the same converters. A shared parameterless statement empties
 * the table; MailInfoRepository calls getAll and runs that delete statement inside its own
 * transaction.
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

import com.ixvetra.mSecure.mailclient.model.MapTypeConverter;
import com.ixvetra.mSecure.mailclient.model.OutlookFolderDataTypeConverter;
import com.ixvetra.mSecure.mailclient.repositories.entities.OutlookFolder;

import java.util.ArrayList;
import java.util.List;

public final class OutlookFolderDaoImpl implements OutlookFolderDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteAllStatement;
    public final EntityInsertionAdapter<OutlookFolder> insertionAdapter;

    public OutlookFolderDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<OutlookFolder>(database) {
            @Override
            public String createQuery() {
                // With INSERT OR ABORT, a clash on an existing key fails the statement with an
                // exception instead of replacing the row. nullif(?, 0) sends an id of 0 as NULL,
                // so such an entity is inserted without an explicit id.
                return "INSERT OR ABORT INTO `OutlookFolder` (`id`,`list_data_header`,`list_data_child`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OutlookFolder value) {
                statement.bindLong(1, (long) value.getId());
                // Both collections are stored as text, and a null converter result is bound as
                // NULL. getAll reads them back with the paired converter methods, so each write
                // method and its read method must stay in step or stored rows will not round-trip.
                String list = OutlookFolderDataTypeConverter.ListToString(value.getListDataHeader());
                if (list == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, list);
                }
                String fromStringMap = MapTypeConverter.fromStringMap(value.getListDataChild());
                if (fromStringMap == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, fromStringMap);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row in one statement. It has no parameters, so it can be acquired
                // and executed without binding anything.
                return "Delete from OutlookFolder";
            }
        };
    }

    public List<OutlookFolder> getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from OutlookFolder", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "list_data_header");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "list_data_child");
            // Presizing with getCount avoids regrowth. An empty table yields an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(query.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, in
            // cursor order.
            while (query.moveToNext()) {
                OutlookFolder outlookFolder = new OutlookFolder();
                outlookFolder.setId(query.getInt(columnIndexOrThrow));
                outlookFolder.setListDataHeader(OutlookFolderDataTypeConverter.stringToList(query.getString(columnIndexOrThrow2)));
                outlookFolder.setListDataChild(MapTypeConverter.fromString(query.getString(columnIndexOrThrow3)));
                arrayList.add(outlookFolder);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the pooled query released even if a converter throws while
            // mapping a row.
            query.close();
            acquire.release();
        }
    }
}

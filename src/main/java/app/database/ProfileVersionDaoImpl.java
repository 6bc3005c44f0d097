/*
 * Reads and writes the profileVersionRecordData table through Room, mapping its swpn and ver
 * columns onto ProfileVersionRecordData objects. The constructor prepares an insert-or-replace
 * adapter and a delete-all statement on the given database. loadVersion runs a plain SELECT and
 * returns the first row only, or null when the table is empty.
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

import com.ixvetra.msecure.policyconfiguration.ProfileVersionRecordData;

public final class ProfileVersionDaoImpl implements PolicyDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<ProfileVersionRecordData> insertAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public ProfileVersionDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<ProfileVersionRecordData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ProfileVersionRecordData value) {
                if (value.getSwpn() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getSwpn());
                }

                // The null check must come first because bindLong unboxes ver, which would throw a
                // NullPointerException on null.
                if (value.getVer() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getVer());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that collides with a uniqueness constraint overwrite
                // the existing row instead of failing.
                return "INSERT OR REPLACE INTO `profileVersionRecordData` (`swpn`,`ver`) VALUES (?,?)";
            }
        };

        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM profileVersionRecordData";
            }
        };
    }

    @Override
    public ProfileVersionRecordData loadVersion() {
        final String sql = "SELECT * FROM profileVersionRecordData";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int swpnColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "swpn");
            final int verColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ver");
            final ProfileVersionRecordData result;
            // Only the first row is read and any further rows are ignored; an empty table yields
            // null.
            if (cursor.moveToFirst()) {
                result = new ProfileVersionRecordData();
                result.setSwpn(cursor.getString(swpnColumnIndex));
                // isNull is checked so a NULL ver stays null instead of becoming whatever getInt
                // returns for it.
                result.setVer(cursor.isNull(verColumnIndex) ? null : cursor.getInt(verColumnIndex));
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}

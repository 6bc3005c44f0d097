/*
 * Implements registration data access by hand against Room: Registration fields are bound to
 * positional SQL parameters for writes, and every row is read back into Registration objects. The
 * constructor builds an insert-or-replace adapter, delete and update adapters keyed by id, and a
 * delete-all statement, all on the database it receives. loadAll runs SELECT * and maps columns by
 * name, converting the integer isEnrolled column back to a Boolean.
 */
package app.database;

import android.database.Cursor;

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

public final class RegistrationDaoImpl implements RegistrationDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<Registration> insertAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public RegistrationDaoImpl(RoomDatabase database) {
        this.database = database;
        // Parameters are bound by position, in the order of the column list in createQuery: id,
        // password, isEnrolled, passwordStrength, passwordLength. Changing one means changing the
        // other.
        insertAdapter = new EntityInsertionAdapter<Registration>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Registration value) {
                if (value.registrationId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.registrationId);
                }

                if (value.password == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.password);
                }

                final Integer enrolledFlag;
                // SQLite has no boolean type, so true becomes 1, false becomes 0 and null stays
                // null; for example isEnrolled=true binds 1 at position 3.
                enrolledFlag = value.isEnrolled == null ? null : (value.isEnrolled ? 1 : 0);
                if (enrolledFlag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, enrolledFlag);
                }

                if (value.passwordStrength == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.passwordStrength);
                }

                if (value.passwordLength == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.passwordLength);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means inserting a registration whose id already exists overwrites the
                // stored row rather than failing.
                return "INSERT OR REPLACE INTO `registration` (`id`,`password`,`isEnrolled`,`passwordStrength`,`passwordLength`) VALUES (?,?,?,?,?)";
            }
        };

        new EntityDeletionOrUpdateAdapter<Registration>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Registration value) {
                // The delete statement needs only the primary key, so id is the only value bound.
                if (value.registrationId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.registrationId);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `registration` WHERE `id` = ?";
            }
        };

        new EntityDeletionOrUpdateAdapter<Registration>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Registration value) {
                if (value.registrationId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.registrationId);
                }

                if (value.password == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.password);
                }

                final Integer enrolledFlag;
                enrolledFlag = value.isEnrolled == null ? null : (value.isEnrolled ? 1 : 0);
                if (enrolledFlag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, enrolledFlag);
                }

                if (value.passwordStrength == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.passwordStrength);
                }

                if (value.passwordLength == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.passwordLength);
                }

                // Position 6 binds id again for the WHERE clause, so the row is located by its id
                // while position 1 writes the same value back.
                if (value.registrationId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.registrationId);
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement and undo its changes,
                // while earlier statements in the same transaction stay in effect.
                return "UPDATE OR ABORT `registration` SET `id` = ?,`password` = ?,`isEnrolled` = ?,`passwordStrength` = ?,`passwordLength` = ? WHERE `id` = ?";
            }
        };

        // A shared statement is compiled once and reused across calls on this database.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM registration";
            }
        };
    }

    public List<Registration> loadAll() {
        final String sql = "SELECT * FROM registration";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // Throws if a suspending Room transaction is open, because this blocking read must not run
        // inside one.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Column indices are looked up by name, so the order of the SELECT * columns does not
            // matter; a missing column throws instead of reading the wrong data.
            final int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int passwordColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
            final int isEnrolledColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isEnrolled");
            final int passwordStrengthColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "passwordStrength");
            final int passwordLengthColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "passwordLength");
            // The list is presized to the row count; an empty table returns an empty list, never
            // null.
            final List<Registration> result = new ArrayList<Registration>(cursor.getCount());
            while(cursor.moveToNext()) {
                final Registration item;
                item = new Registration();
                // isNull is checked first so a NULL id maps to null instead of whatever getLong
                // returns for it.
                if (cursor.isNull(idColumnIndex)) {
                    item.registrationId = null;
                } else {
                    item.registrationId = cursor.getLong(idColumnIndex);
                }
                item.password = cursor.getString(passwordColumnIndex);
                final Integer enrolledFlag;
                if (cursor.isNull(isEnrolledColumnIndex)) {
                    enrolledFlag = null;
                } else {
                    enrolledFlag = cursor.getInt(isEnrolledColumnIndex);
                }
                // Any nonzero stored value reads as true, 0 reads as false and NULL reads as null;
                // for example both 1 and 2 give true.
                item.isEnrolled = enrolledFlag == null ? null : enrolledFlag != 0;
                item.passwordStrength = cursor.getString(passwordStrengthColumnIndex);
                item.passwordLength = cursor.getString(passwordLengthColumnIndex);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}

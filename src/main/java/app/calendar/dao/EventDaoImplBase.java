/*
 * Provides insert and select for a calendar event table named by the subclass. Subclasses turn an
 * entity into an array in COLUMNS order and a cursor row back into an entity; insertAdapter binds
 * that array into an INSERT OR REPLACE, and getAllEvents reads each row in the same order.
 */
package app.calendar.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvetra.mSecure.mailclient.model.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room access to one table of calendar events. The two event tables have the same columns; each
 * subclass maps its entity to them.
 */
public abstract class EventDaoImplBase<T> {
    /**
     * Twelve names, matching the twelve placeholders in the insert; a name's position here is both
     * the bind index minus one and the cursor column index.
     */
    static final String COLUMNS = "`subject`,`location`,`startTime`,`endTime`,`day_of_month`,`month`,`year`,`isAllDay`,`isCancelledEvent`,`eventTime`,`id`,`eventId`";

    public final RoomDatabase database;
    public final EntityInsertionAdapter<T> insertAdapter;
    private final String table;

    EventDaoImplBase(RoomDatabase database, String table) {
        this.database = database;
        this.table = table;
        this.insertAdapter = new EntityInsertionAdapter<T>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a unique key overwrite the stored one
                // instead of failing.
                return "INSERT OR REPLACE INTO `" + table + "` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, T value) {
                Object[] values = toColumns(value);
                for (int i = 0; i < values.length; i++) {
                    Object v = values[i];
                    if (v == null) {
                        // SQLite parameters are numbered from 1, hence i + 1; any value that is
                        // not null, String or Number throws ClassCastException.
                        statement.bindNull(i + 1);
                    } else if (v instanceof String) {
                        statement.bindString(i + 1, (String) v);
                    } else {
                        statement.bindLong(i + 1, ((Number) v).longValue());
                    }
                }
            }
        };
    }

    /** The values of COLUMNS, in order. */
    abstract Object[] toColumns(T event);

    /** The entity of the cursor's current row, read by COLUMNS order. */
    abstract T fromRow(Cursor cursor);

    static Object dateColumn(Date date) {
        return DateConverter.dateToTimestamp(date);
    }

    static Date dateOf(Cursor cursor, int column) {
        return DateConverter.fromTimestamp(cursor.getString(column));
    }

    public List<T> getAllEvents() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT " + COLUMNS + " FROM `" + table + "`", 0);
        database.assertNotSuspendingTransaction();
        try (Cursor cursor = DBUtil.query(database, query, false, null)) {
            List<T> events = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                events.add(fromRow(cursor));
            }
            return events;
        } finally {
            // Runs after try-with-resources has closed the cursor, returning the query object to
            // Room's pool even when reading fails.
            query.release();
        }
    }
}

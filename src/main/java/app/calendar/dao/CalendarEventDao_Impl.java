/*
 * Maps CalendarEvents objects to and from the shared event columns for the CalendarEvents table,
 * in the same column order as the all-day events.
 */
package app.calendar.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarEvents;

/** Room access to the table CalendarEvents. */
public final class CalendarEventDao_Impl extends EventDaoImplBase<CalendarEvents> {
    public CalendarEventDao_Impl(RoomDatabase database) {
        super(database, "CalendarEvents");
    }

    @Override
    Object[] toColumns(CalendarEvents e) {
        // Unlike the all-day mapper, id is passed unchanged, so an id of 0 is written as 0 instead
        // of being left for SQLite to assign.
        return new Object[]{e.subject, e.location, e.startTime, e.endTime, e.day_of_month, e.month, e.year,
                e.isAllDay, e.isCancelledEvent ? 1 : 0, dateColumn(e.eventTime), e.id, e.eventId};
    }

    @Override
    CalendarEvents fromRow(Cursor c) {
        CalendarEvents e = new CalendarEvents();
        e.subject = c.getString(0);
        e.location = c.getString(1);
        e.startTime = c.getString(2);
        e.endTime = c.getString(3);
        e.day_of_month = c.getInt(4);
        e.month = c.getInt(5);
        e.year = c.getInt(6);
        e.isAllDay = c.getInt(7);
        e.isCancelledEvent = c.getInt(8) != 0;
        e.eventTime = dateOf(c, 9);
        // Index 10 is id because the query selects COLUMNS in order.
        e.id = c.getInt(10);
        e.eventId = c.getString(11);
        return e;
    }
}

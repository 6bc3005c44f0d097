/*
 * Owns a Room database named db_calendar_events and offers blocking calls to insert and read timed
 * and all-day calendar events. getInstance lazily builds one shared repository, and the context
 * passed on later calls is ignored. Each insert casts the database's DAO to its implementation
 * class and drives that class's insert adapter inside an explicit transaction.
 */
package app.calendar.repository;

import app.calendar.dao.AllDayEventDao_Impl;
import app.calendar.dao.CalendarEventDao_Impl;

import android.content.Context;

import androidx.room.Room;

import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.database.CalendarEventDatabase;
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.AllDayCalendarEvents;
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarEvents;

import java.util.List;

public class CalendarEventRepository {
    public static CalendarEventRepository instance;
    public String databaseName = "db_calendar_events";
    public CalendarEventDatabase database;

    public CalendarEventRepository(Context context) {
        database = Room.databaseBuilder(context, CalendarEventDatabase.class, databaseName).build();
    }

    public static CalendarEventRepository getInstance(Context context) {
        if (instance == null) {
            instance = new CalendarEventRepository(context);
        }
        return instance;
    }

    public void insertEvents(List<CalendarEvents> events) {
        CalendarEventDao_Impl eventDao = (CalendarEventDao_Impl) database.getAllDayCalendarEventsDao();
        // Room's check that throws if the calling thread is inside a suspending transaction, run
        // before a blocking one is opened.
        eventDao.database.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the batch back, so a list is stored entirely or not at all.
        eventDao.database.beginTransaction();
        try {
            eventDao.insertAdapter.insertAndReturnIdsArrayBox(events);
            eventDao.database.setTransactionSuccessful();
        } finally {
            eventDao.database.endTransaction();
        }
    }

    public void insertAllDayEvents(List<AllDayCalendarEvents> allDayEvents) {
        AllDayEventDao_Impl allDayEventDao = (AllDayEventDao_Impl) database.getCalendarEventsDao();
        allDayEventDao.database.assertNotSuspendingTransaction();
        allDayEventDao.database.beginTransaction();
        try {
            allDayEventDao.insertAdapter.insertAndReturnIdsArrayBox(allDayEvents);
            allDayEventDao.database.setTransactionSuccessful();
        } finally {
            allDayEventDao.database.endTransaction();
        }
    }

    public List<CalendarEvents> getEvents() {
        return ((CalendarEventDao_Impl) database.getAllDayCalendarEventsDao()).getAllEvents();
    }

    public List<AllDayCalendarEvents> getAllDayEvents() {
        return ((AllDayEventDao_Impl) database.getCalendarEventsDao()).getAllEvents();
    }
}

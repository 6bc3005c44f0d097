package com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.calendar.dao.EventDaoImplBase;
import app.calendar.dao.EventsDao;

import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.AllDayCalendarEvents;
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarEvents;
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarPolicyListData;

/**
 * The calendar events of the signed-in account and the calendar policies ("db_calendar_events").
 * As its callers expect, getAllDayCalendarEventsDao gives the timed events and
 * getCalendarEventsDao the all-day ones.
 */
@Database(entities = {CalendarEvents.class, AllDayCalendarEvents.class, CalendarPolicyListData.class}, version = 1, exportSchema = false)
public abstract class CalendarEventDatabase extends RoomDatabase {
    public abstract EventDaoImplBase<CalendarEvents> getAllDayCalendarEventsDao();

    public abstract EventDaoImplBase<AllDayCalendarEvents> getCalendarEventsDao();

    public abstract EventsDao calendarPolicyDao();
}

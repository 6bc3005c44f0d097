/*
 * Builds the calendar database from fixed SQL for three tables. The one TABLES array names those
 * tables for the open helper, the invalidation tracker and clearAllTables, so a table added to the
 * schema must be added there as well. Each DAO is created on its first request and then reused,
 * and the synchronized getters make concurrent callers share one instance.
 * getAllDayCalendarEventsDao hands out the timed-event DAO over CalendarEvents, and
 * getCalendarEventsDao hands out the all-day DAO, which is the swap the abstract class's callers
 * expect.
 */
package com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.calendar.dao.AllDayEventDao_Impl;
import app.calendar.dao.CalendarEventDao_Impl;
import app.calendar.dao.CalendarPolicyDaoImpl;
import app.calendar.dao.EventDaoImplBase;
import app.calendar.dao.EventsDao;
import app.common.util.helper.RoomImplHelper;

import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.AllDayCalendarEvents;
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarEvents;

import java.util.HashMap;

/** Room implementation of CalendarEventDatabase. */
public final class CalendarEventDatabase_Impl extends CalendarEventDatabase {
    /**
     * Lists every table, in schema order, for the three places above that must each name all of
     * them.
     */
    private static final String[] TABLES = {"CalendarEvents", "AllDayCalendarEvents", "CalendarPolicyListData"};
    private volatile EventDaoImplBase<CalendarEvents> _eventDao;
    private volatile EventDaoImplBase<AllDayCalendarEvents> _allDayEventDao;
    private volatile EventsDao _policyDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Opens schema version 1 with this fixed identity string, and the callback keeps the
        // opened database in mDatabase and starts the invalidation tracker on it. CalendarEvents
        // allows one row per eventId. AllDayCalendarEvents has its own autoincrement id and a
        // unique index on eventId, subject and date, so the same eventId can appear once for each
        // distinct subject and day.
        return RoomImplHelper.createOpenHelper(configuration, 1, "4e8a2c6d0f1b3a5c7e9d2b4f6a8c0e1d", db -> {
            mDatabase = db;
            internalInitInvalidationTracker(db);
        }, TABLES,
                "CREATE TABLE IF NOT EXISTS `CalendarEvents` (`subject` TEXT, `location` TEXT, `startTime` TEXT, `endTime` TEXT, `day_of_month` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `isCancelledEvent` INTEGER NOT NULL, `eventTime` TEXT, `id` INTEGER NOT NULL, `eventId` TEXT NOT NULL, PRIMARY KEY(`eventId`))",
                "CREATE TABLE IF NOT EXISTS `AllDayCalendarEvents` (`subject` TEXT, `location` TEXT, `startTime` TEXT, `endTime` TEXT, `day_of_month` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `isCancelledEvent` INTEGER NOT NULL, `eventTime` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT NOT NULL)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_AllDayCalendarEvents_eventId_subject_day_of_month_month_year` ON `AllDayCalendarEvents` (`eventId`, `subject`, `day_of_month`, `month`, `year`)",
                "CREATE TABLE IF NOT EXISTS `CalendarPolicyListData` (`policyId` INTEGER NOT NULL, `policyName` TEXT, `nid` INTEGER NOT NULL, `value` TEXT, `policyGroupID` INTEGER, `status` INTEGER, PRIMARY KEY(`policyId`))");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Passes empty maps because there are no shadow tables and no views, so the tracker
        // watches only the listed tables.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        RoomImplHelper.clearAllTables(this, TABLES);
    }

    /**
     * Lazily creates the DAO for the CalendarEvents table (timed events), despite the method name;
     * synchronized makes the null check and the assignment one step.
     */
    @Override
    public synchronized EventDaoImplBase<CalendarEvents> getAllDayCalendarEventsDao() {
        if (_eventDao == null) {
            _eventDao = new CalendarEventDao_Impl(this);
        }
        return _eventDao;
    }

    @Override
    public synchronized EventDaoImplBase<AllDayCalendarEvents> getCalendarEventsDao() {
        if (_allDayEventDao == null) {
            _allDayEventDao = new AllDayEventDao_Impl(this);
        }
        return _allDayEventDao;
    }

    @Override
    public synchronized EventsDao calendarPolicyDao() {
        if (_policyDao == null) {
            _policyDao = new CalendarPolicyDaoImpl(this);
        }
        return _policyDao;
    }
}

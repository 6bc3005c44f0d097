/*
 * Room database with the single violationReportData table at schema version 1. createOpenHelper
 * passes the CREATE statement and a callback that keeps the opened database and starts
 * invalidation tracking. The tracker and clearAllTables name the same table, and the DAO is built
 * lazily once.
 */
package com.example.ssoft.securebrowser.Database;

import app.common.util.helper.RoomImplHelper;
import app.policy4.ViolationReportDao;
import app.policy4.ViolationReportDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** Room implementation of ViolateReportDataBase. */
public final class ViolateReportDataBase_Impl extends ViolateReportDataBase {
    /**
     * Volatile, and written only inside the synchronized getter, so one DAO instance is shared
     * across threads.
     */
    private volatile ViolationReportDao _violationReportDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return RoomImplHelper.createOpenHelper(configuration, 1, "3b7d9f1a5c2e4f6a8b0d1c3e5f7a9b2d", db -> {
            // mDatabase must be set before the tracker is initialised, since the tracker works on
            // that database.
            mDatabase = db;
            internalInitInvalidationTracker(db);
        }, new String[]{"violationReportData"}, "CREATE TABLE IF NOT EXISTS `violationReportData` (`nid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `vdate` INTEGER, `status` INTEGER NOT NULL, `vcnt` INTEGER NOT NULL)");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no shadow tables and no views to map to tables; only
        // violationReportData is watched.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "violationReportData");
    }

    @Override
    public void clearAllTables() {
        RoomImplHelper.clearAllTables(this, "violationReportData");
    }

    @Override
    public synchronized ViolationReportDao violateReportDao() {
        if (_violationReportDao == null) {
            _violationReportDao = new ViolationReportDaoImpl(this);
        }
        return _violationReportDao;
    }
}

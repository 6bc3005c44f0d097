/*
 * Declares the Room database holding violation-report rows and exposes one shared instance backed
 * by the file violateReport-database. Room.databaseBuilder instantiates the class named with an
 * _Impl suffix, whose overrides take the place of the empty clearAllTables,
 * createInvalidationTracker and createOpenHelper bodies here.
 */
package com.example.ssoft.securebrowser.Database;

import app.policy4.ViolationReport;
import app.policy4.ViolationReportDao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@Database(entities = {ViolationReport.class}, version = 1, exportSchema = false)
public abstract class ViolateReportDataBase extends RoomDatabase
{
    public static ViolateReportDataBase instance;

    public abstract ViolationReportDao violateReportDao();

    public static ViolateReportDataBase getInstance(Context context)
    {
        // Built once from the application context and returned on every later call, whatever
        // context is passed. Main-thread queries are allowed.
        if(instance == null)
        {
            instance = Room.databaseBuilder(context.getApplicationContext(), ViolateReportDataBase.class, "violateReport-database").allowMainThreadQueries().build();
        }
        return instance;
    }

    @Override
    public void clearAllTables() {}

    @Override
    public InvalidationTracker createInvalidationTracker()
    {
        return null;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
    {
        return null;
    }
}

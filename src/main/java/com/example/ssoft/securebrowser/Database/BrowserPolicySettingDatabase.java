/*
 * Declares the Room database for policy rows and hands out one shared instance stored in the file
 * browserPolicy-database. Room.databaseBuilder instantiates the subclass whose name adds _Impl to
 * this class's name, and that subclass overrides the empty clearAllTables,
 * createInvalidationTracker and createOpenHelper bodies here.
 */
package com.example.ssoft.securebrowser.Database;

import app.policy4.PolicyData;
import app.policy4.PolicyDao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@Database(entities = {PolicyData.class}, version = 1, exportSchema = false)
public abstract class BrowserPolicySettingDatabase extends RoomDatabase
{
    public static BrowserPolicySettingDatabase instance;

    public abstract PolicyDao browserPolicyDao();

    public static BrowserPolicySettingDatabase getInstance(Context context)
    {
        // Built on the first call with the application context and reused afterwards, so later
        // context arguments are ignored. Main-thread queries are allowed, so DAO calls may run on
        // the UI thread.
        if(instance == null)
        {
            instance = Room.databaseBuilder(context.getApplicationContext(), BrowserPolicySettingDatabase.class, "browserPolicy-database").allowMainThreadQueries().build();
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

/*
 * Declares the Room database for software-profile rows and hands out one shared instance stored in
 * the file swProfile-database. Room.databaseBuilder instantiates the class named with an _Impl
 * suffix, which overrides the empty clearAllTables, createInvalidationTracker and createOpenHelper
 * bodies here.
 */
package com.example.ssoft.securebrowser.Database;

import app.policy4.ProfileDao;
import app.policy4.SwProfileData;

import android.content.Context;

import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@Database(entities = {SwProfileData.class}, version = 1, exportSchema = false)
public abstract class SWProfileDatabase extends RoomDatabase
{
    public static SWProfileDatabase instance;

    public abstract ProfileDao swProfileDao();

    public static SWProfileDatabase getInstance(Context context)
    {
        // Created on the first call from the application context and reused afterwards. Queries on
        // the main thread are permitted.
        if(instance == null)
        {
            instance = Room.databaseBuilder(context.getApplicationContext(), SWProfileDatabase.class, "swProfile-database").allowMainThreadQueries().build();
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

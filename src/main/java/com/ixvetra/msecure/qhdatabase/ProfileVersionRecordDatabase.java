/*
 * Declares a Room database for the single entity ProfileVersionRecordData at schema version 1,
 * reached through getProfileVersionRecordDao, typed as PolicyDao. getInstance builds it once,
 * lazily, under the class lock, on the application context with the file name
 * "profileVersionRecord-database" and main-thread queries allowed; Room.databaseBuilder yields the
 * ProfileVersionRecordDatabase_Impl subclass.
 */
package com.ixvetra.msecure.qhdatabase;

import app.database.PolicyDao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvetra.msecure.policyconfiguration.ProfileVersionRecordData;

@Database(entities = {ProfileVersionRecordData.class}, version = 1, exportSchema = false)
public abstract class ProfileVersionRecordDatabase extends RoomDatabase {
    public static ProfileVersionRecordDatabase instance = null;
    public abstract PolicyDao getProfileVersionRecordDao();

    // Later calls return the cached instance, so a different context passed afterwards has no
    // effect.
    public static synchronized ProfileVersionRecordDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), ProfileVersionRecordDatabase.class, "profileVersionRecord-database").allowMainThreadQueries().build();
        }
        return instance;
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return null;
    }

    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    public void clearAllTables() {

    }

}

/*
 * Declares a Room database whose only entity is PolicyVersionRecordData, at schema version 1, and
 * exposes its DAO through an abstract accessor. getInstance lazily builds one process-wide
 * instance named "policyVersionRecord-database" on the application context, with main-thread
 * queries allowed; Room.databaseBuilder returns the PolicyVersionRecordDatabase_Impl subclass,
 * which supplies the real helper, tracker and DAO.
 */
package com.ixvetra.msecure.qhdatabase;

import app.database.PolicyVersionDao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvetra.msecure.policyconfiguration.PolicyVersionRecordData;

@Database(entities = {PolicyVersionRecordData.class}, version = 1, exportSchema = false)
public abstract class PolicyVersionRecordDatabase extends RoomDatabase {
    public static PolicyVersionRecordDatabase instance = null;
    public abstract PolicyVersionDao getPolicyVersionRecordDao();

    // synchronized makes the first call the only one that builds; the caller's context is not
    // kept, only its application context.
    public static synchronized PolicyVersionRecordDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), PolicyVersionRecordDatabase.class, "policyVersionRecord-database").allowMainThreadQueries().build();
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

/*
 * Gives the process one Room database, in the file "applicationPolicy-database", of
 * ApplicationPolicyData rows and their ApplicationPolicyDao.
 */
package com.ixvetra.msecure.qhdatabase;

import app.database.ApplicationPolicyDao;
import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixvetra.msecure.policyconfiguration.ApplicationPolicyData;

/** The application policies of the last push (table applicationPolicyListData): which features the dashboard offers. */
@Database(entities = {ApplicationPolicyData.class}, version = 1, exportSchema = false)
public abstract class ApplicationPolicyListAddedDatabase extends RoomDatabase {
    private static ApplicationPolicyListAddedDatabase instance;

    public abstract ApplicationPolicyDao applicationPolicyDao();

    // Builds the database on the first call and returns that same object afterwards. The method is
    // synchronized so concurrent first calls build only one, and the database holds the
    // application context rather than the caller's, so no activity is kept alive by it.
    public static synchronized ApplicationPolicyListAddedDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), ApplicationPolicyListAddedDatabase.class, "applicationPolicy-database").allowMainThreadQueries().build();
        }
        return instance;
    }
}

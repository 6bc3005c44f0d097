/*
 * Gives the process one Room database, in the file "passwordPolicy-database", of
 * PasswordPolicyListAddedData rows and their PasswordPolicyDao.
 */
package com.ixvetra.msecure.qhdatabase;

import app.database.PasswordPolicyDao;
import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixvetra.msecure.policyconfiguration.PasswordPolicyListAddedData;

/** The password policies of the last push (table passwordPolicyListData). */
@Database(entities = {PasswordPolicyListAddedData.class}, version = 1, exportSchema = false)
public abstract class PasswordPolicyListAddedDatabase extends RoomDatabase {
    private static PasswordPolicyListAddedDatabase instance;

    public abstract PasswordPolicyDao passwordPolicyDao();

    // Builds the database on the first call and returns that object after; synchronized so
    // concurrent first calls make only one, and it holds the application context, not the
    // caller's.
    public static synchronized PasswordPolicyListAddedDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), PasswordPolicyListAddedDatabase.class, "passwordPolicy-database").allowMainThreadQueries().build();
        }
        return instance;
    }
}

/*
 * Gives the process one Room database, in the file "containerPolicy-database", of
 * ContainerPolicyListData rows and their ContainerPolicyDao.
 */
package com.ixvetra.msecure.qhdatabase;

import app.database.ContainerPolicyDao;
import app.context.AppContext;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixvetra.msecure.policyconfiguration.ContainerPolicyListData;

/** The container policies of the last push (table containerPolicyListData); it opens with the application's context. */
@Database(entities = {ContainerPolicyListData.class}, version = 1, exportSchema = false)
public abstract class ContainerPolicyListAddedDatabase extends RoomDatabase {
    private static ContainerPolicyListAddedDatabase instance;

    public abstract ContainerPolicyDao containerPolicyDao();

    // Takes no context: the first call builds the database from AppContext.instance.context, so
    // that context must be set before then; later calls return the same object.
    public static synchronized ContainerPolicyListAddedDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(AppContext.instance.context, ContainerPolicyListAddedDatabase.class, "containerPolicy-database").allowMainThreadQueries().build();
        }
        return instance;
    }
}

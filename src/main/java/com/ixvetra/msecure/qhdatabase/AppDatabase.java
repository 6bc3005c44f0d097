package com.ixvetra.msecure.qhdatabase;

import app.database.Registration;
import app.database.RegistrationDao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/** The workspace's own database "mSecure": the enrolled PIN or password (table registration). */
@Database(entities = {Registration.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract RegistrationDao registrationDao();
}

/*
 * Room's concrete database for AppDatabase. It creates the registration table, tracks changes to
 * it and builds one RegistrationDaoImpl on demand, handing schema version 1, the identity hash and
 * the create statement to RoomImplHelper.
 */
package com.ixvetra.msecure.qhdatabase;

import app.common.util.helper.RoomImplHelper;
import app.database.RegistrationDao;
import app.database.RegistrationDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** Room implementation of AppDatabase. */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile RegistrationDao _registrationDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The callback keeps the opened database in mDatabase and starts invalidation tracking on
        // it; rows are keyed on id, and isEnrolled is stored as an integer.
        return RoomImplHelper.createOpenHelper(configuration, 1, "13f25bdbc56dd1f290d88f46ae6a8d59", db -> {
            mDatabase = db;
            internalInitInvalidationTracker(db);
        }, new String[]{"registration"}, "CREATE TABLE IF NOT EXISTS `registration` (`id` INTEGER, `password` TEXT, `isEnrolled` INTEGER, `passwordStrength` TEXT, `passwordLength` TEXT, PRIMARY KEY(`id`))");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "registration");
    }

    @Override
    public void clearAllTables() {
        RoomImplHelper.clearAllTables(this, "registration");
    }

    /**
     * Builds the DAO on first use and returns the same one after that.
     */
    @Override
    public synchronized RegistrationDao registrationDao() {
        if (_registrationDao == null) {
            _registrationDao = new RegistrationDaoImpl(this);
        }
        return _registrationDao;
    }
}

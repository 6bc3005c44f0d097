/*
 * Gives the process one Room database for VaultPolicy rows, stored in the file
 * "vaultPolicy-database", and hands out its PolicyDao.
 */
package com.ixvetra.msecure.mvault.database;

import app.core.vault.PolicyDao;
import app.core.vault.VaultPolicy;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The vault's policies (table VaultPolicyData), written by a policy push and read by the vault. */
@Database(entities = {VaultPolicy.class}, version = 1, exportSchema = false)
public abstract class VaultPolicySettingDatabase extends RoomDatabase {
    private static VaultPolicySettingDatabase instance;

    public abstract PolicyDao vaultPolicyDao();

    // Builds the database on the first call and returns that same object afterwards; it is
    // synchronized so two first calls can't build two, and it keeps the application context, not
    // the caller's.
    public static synchronized VaultPolicySettingDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), VaultPolicySettingDatabase.class, "vaultPolicy-database").allowMainThreadQueries().build();
        }
        return instance;
    }
}

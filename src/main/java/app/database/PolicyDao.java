package app.database;

import com.ixvetra.msecure.policyconfiguration.ProfileVersionRecordData;

import androidx.room.Dao;

/**
 * Room DAO of the profile version records.
 */
@Dao
public interface PolicyDao {
    ProfileVersionRecordData loadVersion();
}

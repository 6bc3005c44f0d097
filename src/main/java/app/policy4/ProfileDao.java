package app.policy4;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import java.util.List;

/**
 * Room DAO of the secure-browser profiles.
 */
@Dao
public interface ProfileDao {
    SwProfileData getFirstProfile();

    LiveData<List<SwProfileData>> getAllProfiles();
}

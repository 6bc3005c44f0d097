package app.core.vault;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import java.util.List;

/**
 * The vault policy query; PolicyDaoImpl implements it.
 */
@Dao
public interface PolicyDao {
    LiveData<List<VaultPolicy>> getAllPolicies();
}

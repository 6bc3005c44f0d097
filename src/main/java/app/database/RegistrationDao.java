package app.database;

import androidx.room.Dao;

@Dao
public interface RegistrationDao {
}

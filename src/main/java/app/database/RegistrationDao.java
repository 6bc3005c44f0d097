/*
 * Declares the one query, which returns every registration row as a list.
 */
package app.database;

import androidx.room.Dao;

import java.util.List;

@Dao
public interface RegistrationDao {
    List<Registration> loadAll();
}

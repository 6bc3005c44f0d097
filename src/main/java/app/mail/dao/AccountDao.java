package app.mail.dao;

import androidx.room.Dao;

import com.ixvetra.mSecure.mailclient.repositories.entities.FolderNextPageTokenDB;

/**
 * Room data access for the next-page tokens of the mail folders.
 */
@Dao
public interface AccountDao {
    FolderNextPageTokenDB findByFolderType(String folderType);
}

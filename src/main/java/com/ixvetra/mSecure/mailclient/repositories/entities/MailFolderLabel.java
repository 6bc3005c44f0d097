/*
 * Persists a folder label list as a single Room row in the MailFolderLabel table;
 * DataTypeConverter turns the whole list into one column value.
 */
package com.ixvetra.mSecure.mailclient.repositories.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.ixvetra.mSecure.mailclient.model.DataTypeConverter;
import com.ixvetra.mSecure.mailclient.model.GMailLabel;

import java.io.Serializable;
import java.util.List;

@Entity(tableName = "MailFolderLabel")
public class MailFolderLabel implements Serializable {
    /**
     * The converted list itself is the primary key, so it must not be null, and saving a different
     * list produces a different row.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "main_folder")
    @TypeConverters(DataTypeConverter.class)
    public List<GMailLabel> mainFolder;

    public List<GMailLabel> getMainFolder() {
        return mainFolder;
    }

    public void setMainFolder(List<GMailLabel> mainFolder) {
        this.mainFolder = mainFolder;
    }
}

package com.ixvetra.mSecure.mailclient.repositories.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "FolderNextPageToken")
public class FolderNextPageTokenDB {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "nextPageToken")
    public String nextPageToken;
    /**
     * A boxed Long, so the column can hold null when no history id is set.
     */
    @ColumnInfo(name = "folderHistoryId")
    public Long folderHistoryId;
    @ColumnInfo(name = "folderType")
    public String folderType;
    @ColumnInfo(name = "deltaLink")
    public String deltaLink;

    public String getDeltaLink() {
        return deltaLink;
    }

    public void setDeltaLink(String deltaLink) {
        this.deltaLink = deltaLink;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }


    public Long getFolderHistoryId() {
        return folderHistoryId;
    }

    public void setFolderHistoryId(Long folderHistoryId) {
        this.folderHistoryId = folderHistoryId;
    }

    public String getFolderType() {
        return folderType;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }
}

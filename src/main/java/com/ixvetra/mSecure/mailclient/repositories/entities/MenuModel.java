/*
 * Describes one mail folder for a menu: an id, a folder id, a folder name and an unread count. It
 * has no @Entity annotation, so it is not a table of its own; OutlookFolder stores lists of it
 * through type converters. It is Serializable and declares a comparison against MailInformation.
 */
package com.ixvetra.mSecure.mailclient.repositories.entities;

import androidx.annotation.NonNull;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

public class MenuModel implements Comparable<MailInformation>, Serializable {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public String folderId;
    public String folderName;
    public int unreadCount = 0;


    public MenuModel() {
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }


    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }


    /**
     * Returns 0 for every message passed in, so it never places a folder before or after one.
     */
    @Override
    public int compareTo(@NonNull MailInformation o) {
        return 0;
    }

    @Ignore
    public MenuModel(String folderName, String folderId) {
        this.folderName = folderName;
        this.folderId = folderId;
    }
}

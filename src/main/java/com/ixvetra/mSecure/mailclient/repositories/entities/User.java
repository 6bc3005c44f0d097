/*
 * Stores a user's name and profile picture as a Room row in the User table, keyed by userName.
 */
package com.ixvetra.mSecure.mailclient.repositories.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "User")
public class User {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "user_name")
    public String userName;
    /**
     * The picture bytes go into a BLOB column; the getter and the setter pass the same array
     * reference through.
     */
    @ColumnInfo(name = "profile_pic", typeAffinity = ColumnInfo.BLOB)
    public byte[] profilePic;

    public byte[] getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(byte[] profilePic) {
        this.profilePic = profilePic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

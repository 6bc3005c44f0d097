/*
 * Room entity for the table "profileVersionRecordData", with the columns "swpn" and "ver", the
 * same keys that WorkSpaceProfile reads from JSON. ver is the primary key, so each version number
 * maps to one row.
 */
package com.ixvetra.msecure.policyconfiguration;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "profileVersionRecordData")
public class ProfileVersionRecordData {

    @ColumnInfo(name = "swpn")
    public String swpn;

    @PrimaryKey
    @ColumnInfo(name = "ver")
    public Integer ver;

    public String getSwpn() {
        return swpn;
    }

    public Integer getVer() {
        return ver;
    }

    public void setSwpn(String swpn) {
        this.swpn = swpn;
    }

    public void setVer(Integer ver) {
        this.ver = ver;
    }
}

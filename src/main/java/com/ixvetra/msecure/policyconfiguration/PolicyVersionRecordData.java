/*
 * Room entity for the table "policyVersionRecordData", whose column names reuse the JSON header
 * keys of AllPolicyListData ("cdt", "pn", "desc", "ver"). The primary key is the version, so each
 * version number maps to at most one row, and a second record with an equal ver collides with the
 * first.
 */
package com.ixvetra.msecure.policyconfiguration;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "policyVersionRecordData")
public class PolicyVersionRecordData {

    @ColumnInfo(name = "cdt")
    public Long policyCreateDate;

    @ColumnInfo(name = "pn")
    public String policyName;

    @ColumnInfo(name = "desc")
    public String policyDesc;

    @PrimaryKey
    @ColumnInfo(name = "ver")
    public Integer policyVersion;

    public Long getPolicyCreateDate() {
        return policyCreateDate;
    }

    public String getPolicyDesc() {
        return policyDesc;
    }

    public String getPolicyName() {
        return policyName;
    }

    public Integer getPolicyVersion() {
        return policyVersion;
    }

    public void setPolicyCreateDate(Long policyCreateDate) {
        this.policyCreateDate = policyCreateDate;
    }

    public void setPolicyDesc(String policyDesc) {
        this.policyDesc = policyDesc;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setPolicyVersion(Integer policyVersion) {
        this.policyVersion = policyVersion;
    }
}

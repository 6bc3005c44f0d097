/*
 * Room entity for the CalendarPolicyListData table, one row per policy keyed by its id. The field
 * names differ from the column names: mpid is stored as policyId, mpk as policyName, par as value,
 * pgid as policyGroupID and pstatus as status.
 */
package com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "CalendarPolicyListData")
public class CalendarPolicyListData {
    /**
     * Primary key, so a second row with the same policyId conflicts with the first.
     */
    @ColumnInfo(name = "policyId")
    @PrimaryKey
    @NotNull
    public Integer mpid;
    @ColumnInfo(name = "policyName")
    public String mpk;
    /**
     * Has no ColumnInfo, but as a public field of the entity it is still stored, under the column
     * name nid.
     */
    public int nid;
    @ColumnInfo(name = "value")
    public String par;
    @ColumnInfo(name = "policyGroupID")
    public Integer pgid;
    @ColumnInfo(name = "status")
    public Integer pstatus;


    public Integer getMpid() {
        return mpid;
    }

    public void setMpid(Integer mpid) {
        this.mpid = mpid;
    }

    public String getMpk() {
        return mpk;
    }

    public void setMpk(String mpk) {
        this.mpk = mpk;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getPar() {
        return par;
    }

    public void setPar(String par) {
        this.par = par;
    }

    public Integer getPgid() {
        return pgid;
    }

    public void setPgid(Integer pgid) {
        this.pgid = pgid;
    }

    public Integer getPstatus() {
        return pstatus;
    }

    public void setPstatus(Integer pstatus) {
        this.pstatus = pstatus;
    }
}

/*
 * Room entity for the table "containerPolicyListData", laid out exactly like
 * ApplicationPolicyData. mpid is the primary key in the column "policyId", and mpk, pstatus, par
 * and pgid map to "policyName", "status", "value" and "policyGroupID". Because the two classes use
 * separate tables, the same mpid can appear as a row in each.
 */
package com.ixvetra.msecure.policyconfiguration;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "containerPolicyListData")
public class ContainerPolicyListData {

    @ColumnInfo(name = "policyId")
    @PrimaryKey
    @NotNull
    public Integer mpid;

    @ColumnInfo(name = "policyName")
    public String mpk;

    public int nid;

    @ColumnInfo(name = "status")
    public Integer pstatus;

    public Integer getMpid() {
        return mpid;
    }

    public String getMpk() {
        return mpk;
    }

    public int getNid() {
        return nid;
    }

    public String getPar() {
        return par;
    }

    public Integer getPgid() {
        return pgid;
    }

    public Integer getPstatus() {
        return pstatus;
    }

    @ColumnInfo(name = "value")
    public String par;

    @ColumnInfo(name = "policyGroupID")
    public Integer pgid;

    public void setMpid(Integer mpid) {
        this.mpid = mpid;
    }

    public void setMpk(String mpk) {
        this.mpk = mpk;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public void setPar(String par) {
        this.par = par;
    }

    public void setPgid(Integer pgid) {
        this.pgid = pgid;
    }

    public void setPstatus(Integer pstatus) {
        this.pstatus = pstatus;
    }

}

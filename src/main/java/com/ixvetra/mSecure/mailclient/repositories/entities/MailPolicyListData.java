/*
 * Holds one mail policy entry as a Room row in the MailPolicyListData table, keyed by mpid in the
 * column policyId, with its group id, name, status and value. @ColumnInfo gives the short field
 * names descriptive column names, while nid, which has no annotation, is stored in a column named
 * nid.
 */
package com.ixvetra.mSecure.mailclient.repositories.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "MailPolicyListData")
public class MailPolicyListData {

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }


    public int nid;
    @ColumnInfo(name = "policyGroupID")
    public Integer pgid;
    /**
     * The key is a boxed Integer marked not-null; inserting a row whose policyId already exists is
     * handled by the DAO's conflict strategy.
     */
    @PrimaryKey
    @ColumnInfo(name = "policyId")
    @NotNull
    public Integer mpid;
    @ColumnInfo(name = "policyName")
    public String mpk;
    @ColumnInfo(name = "status")
    public Integer pstatus;
    @ColumnInfo(name = "value")
    public String par;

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

    public String getPar() {
        return par;
    }

    public void setPar(String par) {
        this.par = par;
    }

    public Integer getPstatus() {
        return pstatus;
    }

    public void setPstatus(Integer pstatus) {
        this.pstatus = pstatus;
    }

    public Integer getPgid() {
        return pgid;
    }

    public void setPgid(Integer pgid) {
        this.pgid = pgid;
    }


}

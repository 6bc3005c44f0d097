/*
 * Room entity for the table "passwordPolicyListData", with the same column mapping as
 * ApplicationPolicyData and ContainerPolicyListData and keyed by mpid in "policyId", but with no
 * nid field. toString prints every stored field, writes null values as the text null and wraps the
 * two String fields in single quotes, for example PasswordPolicyListAddedData{mpid=3, pgid=null,
 * par='x', pstatus=1, mpk='y'}.
 */
package com.ixvetra.msecure.policyconfiguration;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "passwordPolicyListData")
public class PasswordPolicyListAddedData {

    @ColumnInfo(name = "policyId")
    @PrimaryKey
    @NotNull
    public Integer mpid;

    @ColumnInfo(name = "policyName")
    public String mpk;

    @ColumnInfo(name = "status")
    public Integer pstatus;

    @ColumnInfo(name = "value")
    public String par;


    @ColumnInfo(name = "policyGroupID")
    public Integer pgid;

    public Integer getMpid() {
        return mpid;
    }

    public String getMpk() {
        return mpk;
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


    public void setMpid(Integer mpid) {
        this.mpid = mpid;
    }

    public void setMpk(String mpk) {
        this.mpk = mpk;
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

    @Override
    public String toString() {
        return "PasswordPolicyListAddedData{" +
                "mpid=" + mpid +
                ", pgid=" + pgid +
                ", par='" + par + '\'' +
                ", pstatus=" + pstatus +
                ", mpk='" + mpk + '\'' +
                '}';
    }



}

/*
 * Holds one entry of the "posa" list in AllPolicyListData, which Gson fills by field name because
 * no field carries @SerializedName. Its field names match the Room entities ApplicationPolicyData
 * and ContainerPolicyListData, but nid and pstatus are primitive int here, so an absent value
 * reads as 0 rather than null.
 */
package com.ixvetra.msecure.policyconfiguration;

public class AllPolicyListAddedData {

    public AllPolicyListAddedData() {
    }

    public Integer mpid;

    public String mpk;
    public int nid;
    public int pstatus;

    public String par;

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

    public int getPstatus() {
        return pstatus;
    }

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

    public void setPstatus(int pstatus) {
        this.pstatus = pstatus;
    }
}

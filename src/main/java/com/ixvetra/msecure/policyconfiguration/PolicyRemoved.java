/*
 * Gson model of one entry in the "posr" list of AllPolicyListData. Unlike mpid and mpk, pgid lacks
 * @Expose, so a Gson instance built with excludeFieldsWithoutExposeAnnotation skips it and leaves
 * it null.
 */
package com.ixvetra.msecure.policyconfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PolicyRemoved {

    @Expose
    @SerializedName("mpid")
    public Integer mpid;

    @Expose
    @SerializedName("mpk")
    public String mpk;

    @SerializedName("pgid")
    public Integer pgid;

    public PolicyRemoved()
    {

    }

    public Integer getMpid() {
        return mpid;
    }

    public String getMpk() {
        return mpk;
    }

    public Integer getPgid() {
        return pgid;
    }

    public void setMpid(Integer mpid) {
        this.mpid = mpid;
    }

    public void setMpk(String mpk) {
        this.mpk = mpk;
    }

    public void setPgid(Integer pgid) {
        this.pgid = pgid;
    }



}

/*
 * Gson model for the "swpo" object of PolicyConfiguration: an "apiResponseStatus", an Integer
 * "deid" and the "plst" list of AllPolicyListData. plst starts null and stays null when the key is
 * missing, so an absent list and an empty one differ.
 */
package com.ixvetra.msecure.policyconfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkSpacePolicy {
    public WorkSpacePolicy()
    {

    }

    @SerializedName("apiResponseStatus")
    @Expose
    public String apiResponseStatus;

    @SerializedName("deid")
    @Expose
    public Integer deid;
    @SerializedName("plst")
    @Expose
    public List<AllPolicyListData> plst = null;

    public String getApiResponseStatus() {
        return apiResponseStatus;
    }

    public Integer getDeid() {
        return deid;
    }

    public List<AllPolicyListData> getPlst() {
        return plst;
    }

    public void setApiResponseStatus(String apiResponseStatus) {
        this.apiResponseStatus = apiResponseStatus;
    }

    public void setDeid(Integer deid) {
        this.deid = deid;
    }

    public void setPlst(List<AllPolicyListData> plst) {
        this.plst = plst;
    }


}

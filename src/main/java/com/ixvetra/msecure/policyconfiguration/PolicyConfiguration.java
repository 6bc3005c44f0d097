/*
 * Top-level Gson model of a policy configuration response: the workspace profile under "swpr", the
 * workspace policy under "swpo", a string under "durl" and an "apiResponseStatus". The accessors
 * are named after the JSON keys (getSwpr, getSwpo), while the fields are swprofile and swpolicy.
 * Each nested object stays null when its key is absent.
 */
package com.ixvetra.msecure.policyconfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PolicyConfiguration {

    public PolicyConfiguration() {
    }

    @SerializedName("swpr")
    @Expose
    public WorkSpaceProfile swprofile;
    @SerializedName("durl")
    @Expose
    public String durl;
    @SerializedName("swpo")
    @Expose
    public WorkSpacePolicy swpolicy;

    @SerializedName("apiResponseStatus")
    @Expose
    public String apiResponseStatus;

    public String getApiResponseStatus() {
        return apiResponseStatus;
    }


    public String getDurl() {
        return durl;
    }

    public WorkSpacePolicy getSwpo() {
        return swpolicy;
    }

    public WorkSpaceProfile getSwpr() {
        return swprofile;
    }

    public void setApiResponseStatus(String apiResponseStatus) {
        this.apiResponseStatus = apiResponseStatus;
    }

    public void setDurl(String durl) {
        this.durl = durl;
    }

    public void setSwpo(WorkSpacePolicy swpolicy) {
        this.swpolicy = swpolicy;
    }

    public void setSwpr(WorkSpaceProfile swprofile) {
        this.swprofile = swprofile;
    }
}

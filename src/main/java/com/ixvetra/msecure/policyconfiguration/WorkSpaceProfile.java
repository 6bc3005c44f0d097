/*
 * Sits under the "swpr" key of PolicyConfiguration, and its nested BrowserWebSecurity carries the
 * URL lists. Its ver and swpn match the two columns of ProfileVersionRecordData. All five fields
 * are references that start null, so a missing key leaves null rather than 0 or false.
 */
package com.ixvetra.msecure.policyconfiguration;


import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for "swpr": profile id, version and "swpn", plus a BrowserWebSecurity under "bws". There is
 * no explicit constructor, so Gson uses the implicit public one.
 */
public class WorkSpaceProfile {


    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("ver")
    @Expose
    public Integer ver;
    @SerializedName("swpn")
    @Expose
    public String swpn;
    @SerializedName("bws")
    @Expose
    public BrowserWebSecurity bws;

    /**
     * This class, WorkSpacePolicy and PolicyConfiguration each carry an "apiResponseStatus", and
     * each one is read from its own object's JSON.
     */
    @SerializedName("apiResponseStatus")
    @Expose
    public String apiResponseStatus;

    public String getApiResponseStatus() {
        return apiResponseStatus;
    }

    public BrowserWebSecurity getBws() {
        return bws;
    }

    public Integer getId() {
        return id;
    }

    public String getSwpn() {
        return swpn;
    }

    public Integer getVer() {
        return ver;
    }

    public void setApiResponseStatus(String apiResponseStatus) {
        this.apiResponseStatus = apiResponseStatus;
    }

    public void setBws(BrowserWebSecurity bws) {
        this.bws = bws;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSwpn(String swpn) {
        this.swpn = swpn;
    }

    public void setVer(Integer ver) {
        this.ver = ver;
    }
}

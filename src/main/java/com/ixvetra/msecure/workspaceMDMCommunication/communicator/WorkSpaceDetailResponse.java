/*
 * Models the reply to the request at the relative path _WEBSERVICE_URL: a status string, a
 * download URL, a WorkSpaceProfile and a WorkSpacePolicy, each bound to a short JSON key. The
 * accessors use descriptive names while the fields keep the keys; for example, getWorkSpaceApkUrl
 * reads durl and setWorkSpacePolicyDetails writes swpo.
 */
package com.ixvetra.msecure.workspaceMDMCommunication.communicator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvetra.msecure.policyconfiguration.WorkSpacePolicy;
import com.ixvetra.msecure.policyconfiguration.WorkSpaceProfile;

public  class WorkSpaceDetailResponse {

    /**
     * The path has no host and no leading slash.
     */
    public static final String _WEBSERVICE_URL     = "ws/deviceapi/sw/getSWPolicyProfileDetails";

    /**
     * Gson skips this field because it is static, so it is never part of the JSON.
     */
    public static WorkSpaceDetailResponse workSpaceDetailResponse = null;

    @SerializedName("apiResponseStatus") public String apiResponseStatus;
    @SerializedName("durl") public String durl;
    @Expose
    @SerializedName("swpr") public WorkSpaceProfile swpr;
    @SerializedName("swpo") public WorkSpacePolicy swpo;


    public String getApiResponseStatus() {
        return apiResponseStatus;
    }

    public String getWorkSpaceApkUrl() {
        return durl;
    }

    public WorkSpacePolicy getWorkSpacePolicyDetails() {
        return swpo;
    }

    public WorkSpaceProfile getWorkSpaceProfileDetails() {
        return swpr;
    }

    public void setApiResponseStatus(String apiResponseStatus) {
        this.apiResponseStatus = apiResponseStatus;
    }

    public void setWorkSpaceApkUrl(String durl) {
        this.durl = durl;
    }

    public void setWorkSpacePolicyDetails(WorkSpacePolicy clientPolicies) {
        this.swpo = clientPolicies;
    }

    public void setWorkSpaceProfileDetails(WorkSpaceProfile clientProfileDetails) {
        this.swpr = clientProfileDetails;
    }



}

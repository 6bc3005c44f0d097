/*
 * Gson model of one policy in the "plst" list of WorkSpacePolicy: header values under the short
 * keys "cdt", "pn", "desc", "ver" and "psi", plus two lists, "posa" of AllPolicyListAddedData and
 * "posr" of PolicyRemoved. The getters and setters are named after the JSON keys rather than the
 * Java fields, so getCdt returns POLICY_CREATE_DATE and setVer writes POLICY_VERSION. The columns
 * of PolicyVersionRecordData reuse four of these keys.
 */
package com.ixvetra.msecure.policyconfiguration;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllPolicyListData {

    @SerializedName("cdt")
    public Long POLICY_CREATE_DATE;

    @SerializedName("pn")
    public String POLICY_NAME;

    @SerializedName("desc")
    public String POLICY_DESCRIPTION;

    @SerializedName("ver")
    public Integer POLICY_VERSION;

    @SerializedName("psi")
    public Integer POLICY_SET_ID;

    @SerializedName("apiResponseStatus")
    public String apiResponseStatus;
    public int nid;

    @SerializedName("posa")
    public List<AllPolicyListAddedData> POLICY_SETTINGS_LIST = null;

    @SerializedName("posr")
    public List<PolicyRemoved> REVOKE_POLICY_LIST = null;

    public AllPolicyListData() {
    }

    public String getApiResponseStatus() {
        return apiResponseStatus;
    }

    public Long getCdt() {
        return POLICY_CREATE_DATE;
    }

    public String getDesc() {
        return POLICY_DESCRIPTION;
    }

    public String getPn() {
        return POLICY_NAME;
    }

    public List<AllPolicyListAddedData> getPosa() {
        return POLICY_SETTINGS_LIST;
    }

    public List<PolicyRemoved> getPosr() {
        return REVOKE_POLICY_LIST;
    }

    public Integer getPsi() {
        return POLICY_SET_ID;
    }

    public Integer getVer() {
        return POLICY_VERSION;
    }

    public void setApiResponseStatus(String apiResponseStatus) {
        this.apiResponseStatus = apiResponseStatus;
    }

    public void setCdt(Long policy_create_date) {
        this.POLICY_CREATE_DATE = policy_create_date;
    }

    public void setDesc(String policy_description) {
        this.POLICY_DESCRIPTION = policy_description;
    }

    public void setPn(String policy_name) {
        this.POLICY_NAME = policy_name;
    }

    public void setPosa(List<AllPolicyListAddedData> policySettingsList) {
        this.POLICY_SETTINGS_LIST = policySettingsList;
    }

    public void setPosr(List<PolicyRemoved> policyRemovedList) {
        this.REVOKE_POLICY_LIST = policyRemovedList;
    }

    public void setPsi(Integer policySetId) {
        this.POLICY_SET_ID = policySetId;
    }

    public void setVer(Integer policyVersion) {
        this.POLICY_VERSION = policyVersion;
    }
}

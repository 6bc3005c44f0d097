/*
 * Holds one web violation entry (a URL, a count and a date stored as a Long), with Gson mapping
 * the fields to the short JSON keys url, vcnt and vdate. A lazily created shared instance is also
 * available through getInstance.
 */
package com.ixvetra.msecure.workspaceMDMCommunication.communicator;

import com.google.gson.annotations.SerializedName;

public class WebViolationReport{

    public static WebViolationReport webViolationReport = null;

    @SerializedName("url")public String url;
    /**
     * The boxed types stay null when a key is absent from the JSON, where primitives would default
     * to 0.
     */
    @SerializedName("vcnt")public Integer vcnt;
    @SerializedName("vdate")public Long vdate;


    /**
     * The object is built on the first call only and is not synchronized. Every later caller gets
     * the same object, so all of them read and overwrite one set of fields.
     */
    public static WebViolationReport getInstance()
    {
        if(webViolationReport == null)
            webViolationReport = new WebViolationReport();

        return webViolationReport;
    }

    public String getUrl() {
        return url;
    }

    public Integer getVcnt() {
        return vcnt;
    }

    public Long getVdate() {
        return vdate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVcnt(Integer vcnt) {
        this.vcnt = vcnt;
    }

    public void setVdate(Long vdate) {
        this.vdate = vdate;
    }

    @Override
    public String toString() {
        return "WebViolationReport{" +
                "url='" + url + '\'' +
                ", vcnt=" + vcnt +
                ", vdate=" + vdate +
                '}';
    }
}

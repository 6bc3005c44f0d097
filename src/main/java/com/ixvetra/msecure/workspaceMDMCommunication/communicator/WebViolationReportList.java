/*
 * Wraps a list of WebViolationReport objects under the JSON key webViolationReports, so Gson can
 * write or parse a whole batch in one call. getInstance hands out one lazily created shared
 * wrapper.
 */
package com.ixvetra.msecure.workspaceMDMCommunication.communicator;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebViolationReportList {

    public static WebViolationReportList webViolationReportList = null;

    public static WebViolationReportList getInstance()
    {
        if(webViolationReportList == null)
            webViolationReportList = new WebViolationReportList();

        return webViolationReportList;
    }

    /**
     * The list is null until it is set or filled by Gson. The Java name differs from the JSON key,
     * and only the annotation links them.
     */
    @SerializedName("webViolationReports") public List<WebViolationReport> workSpaceViolationReportList;

    public List<WebViolationReport> getWorkSpaceViolationReportList() {
        return workSpaceViolationReportList;
    }

    public void setWorkSpaceViolationReportList(List<WebViolationReport> workSpaceViolationReportList) {
        this.workSpaceViolationReportList = workSpaceViolationReportList;
    }
}

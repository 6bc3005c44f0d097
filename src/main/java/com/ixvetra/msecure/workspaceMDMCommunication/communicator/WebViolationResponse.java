/*
 * Carries the apiResponseStatus string that Gson reads from a web violation reply.
 */
package com.ixvetra.msecure.workspaceMDMCommunication.communicator;

import com.google.gson.annotations.SerializedName;

public class WebViolationResponse {

    @SerializedName("apiResponseStatus")public String apiResponseStatus;
    /**
     * Gson skips static fields by default, so this field plays no part in parsing.
     */
    public static WorkSpaceDetailResponse workSpaceDetailResponse = null;

    public String getApiResponseStatus ()
    {
        return apiResponseStatus;
    }

    public void setApiResponseStatus (String apiResponseStatus)
    {
        this.apiResponseStatus = apiResponseStatus;
    }

}

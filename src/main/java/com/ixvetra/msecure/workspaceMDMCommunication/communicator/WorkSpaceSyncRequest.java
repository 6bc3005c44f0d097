/*
 * Describes the workspace sync payload: email user name, email account type, activation status, a
 * block flag and a build version, each written under a short JSON key. getInstance returns one
 * lazily built shared object, so values set through it stay in place between uses until they are
 * overwritten.
 */
package com.ixvetra.msecure.workspaceMDMCommunication.communicator;

import com.google.gson.annotations.SerializedName;

public class WorkSpaceSyncRequest {

    @SerializedName("email") public String  emailUserName;
    @SerializedName("etype")          public String  emailAccountType;
    @SerializedName("wstat")          public String  workSpaceActivationStatus;
    /**
     * Because this is a primitive, it defaults to false and is always serialized. The String
     * fields are left out by Gson's default settings while they are null.
     */
    @SerializedName("block")        public boolean blockStatus;
    @SerializedName("ver")           public String BuildVersion;


    public static WorkSpaceSyncRequest workSpaceSyncRequest = null;

    /**
     * The object is created on the first call only and is not synchronized. Later callers share
     * it.
     */
    public static WorkSpaceSyncRequest getInstance()
    {
        if(workSpaceSyncRequest == null)
            workSpaceSyncRequest = new WorkSpaceSyncRequest();

        return workSpaceSyncRequest;
    }

    public boolean getBlockStatus ()
    {
        return blockStatus;
    }

    public String  getEmailAccountType() {
        return emailAccountType;
    }

    public String getBuildVersion ()
    {
        return BuildVersion;
    }

    public String  getEmailUserName() {
        return emailUserName;
    }

    public String  getWorkSpaceActivationStatus() {
        return workSpaceActivationStatus;
    }

    public void setBlockStatus(boolean status)  {
        this.blockStatus = status;
    }


    public void setBuildVersion(String BuildVersion)    { this.BuildVersion = BuildVersion;}

    /**
     * Although the parameter is named accountID, the value is stored as emailAccountType and sent
     * under etype.
     */
    public void setEmailAccountType(String accountID)           { this.emailAccountType = accountID;}

    public void setEmailUserName(String emailName)              { this.emailUserName = emailName;}

    public void setWorkSpaceActivationStatus (String status)    { this.workSpaceActivationStatus = status;}


}

/*
 * Gson model for the "bws" object inside WorkSpaceProfile: URL lists under "whl" and "bkl" and a
 * Boolean under "alwhl". Both lists start null and stay null when their key is missing, and
 * because the Boolean is boxed, absent, true and false are three separate states that callers must
 * handle.
 */
package com.ixvetra.msecure.policyconfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrowserWebSecurity {

    public BrowserWebSecurity() {
    }

    @SerializedName("whl")
    @Expose
    public List<String> whiteListURL = null;
    @SerializedName("bkl")
    @Expose
    public List<String> blackListURL = null;
    @SerializedName("alwhl")
    @Expose
    public Boolean allowedWhiteListURL;

    public Boolean getAllowedWhiteListURL() {
        return allowedWhiteListURL;
    }

    public List<String> getBlackListURL() {
        return blackListURL;
    }

    public List<String> getWhiteListURL() {
        return whiteListURL;
    }

    public void setAllowedWhiteListURL(Boolean allowedWhiteListURL) {
        this.allowedWhiteListURL = allowedWhiteListURL;
    }

    public void setBlackListURL(List<String> blackListURL) {
        this.blackListURL = blackListURL;
    }

    public void setWhiteListURL(List<String> whiteListURL) {
        this.whiteListURL = whiteListURL;
    }

}

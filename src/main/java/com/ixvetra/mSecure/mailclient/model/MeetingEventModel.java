package com.ixvetra.mSecure.mailclient.model;

/** The meeting that an invitation mail carries. */
public class MeetingEventModel {
    public String bodyPreview;
    public String location;
    /** Date and start-to-end time range. */
    public String timeStamp;

    public String getBodyPreview() {
        return bodyPreview;
    }

    public String getLocation() {
        return location;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}

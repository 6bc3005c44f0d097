/*
 * Plain holder for one label: its id, two names, its type and its unread and total counts. It is
 * Serializable, and DataTypeConverter writes it to JSON through its fields.
 */
package com.ixvetra.mSecure.mailclient.model;

import java.io.Serializable;

/** A Gmail label (folder) with the name shown for it and its message counts. */
public class GMailLabel implements Serializable {
    public String labelId;
    public String labelName;
    public String labelActualName;
    public String labelType;
    public int totalUnreadCount;
    public int totalCount;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelActualName() {
        return labelActualName;
    }

    public void setLabelActualName(String labelActualName) {
        this.labelActualName = labelActualName;
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int totalUnreadCount) {
        this.totalUnreadCount = totalUnreadCount;
    }

    /**
     * totalCount has a setter but no getter, so readers use the public field.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * labelType has a getter but no setter and is assigned through the public field.
     */
    public String getLabelType() {
        return labelType;
    }
}

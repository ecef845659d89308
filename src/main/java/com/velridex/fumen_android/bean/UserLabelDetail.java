/*
 * One remark entry; its date is formatted on read rather than stored formatted.
 */
package com.velridex.fumen_android.bean;

import com.velridex.fumen_android.util.Utils;

import java.io.Serializable;

/**
 * One remark of a label history; createDate is a numeric timestamp text.
 */
public class UserLabelDetail implements Serializable {

    private static final long serialVersionUID = -474061517820871924L;

    private String remark;
    private String createdBy;
    private String createDate;

    public String getRemark() {
        return remark;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreateDateFormat() {
        // Passes the raw text to Utils.timet on every call; the raw createDate itself has no
        // getter.
        return Utils.timet(createDate);
    }
}

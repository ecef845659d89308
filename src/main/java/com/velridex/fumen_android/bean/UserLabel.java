/*
 * Label record with a count formatter; it also implements DisplayText, so the same object can be
 * shown in pickers without wrapping.
 */
package com.velridex.fumen_android.bean;

import com.velridex.widget.wheel.DisplayText;

import java.io.Serializable;

/**
 * A label; displayText is its name in pickers and flow layouts.
 */
public class UserLabel implements Serializable, DisplayText {

    private static final long serialVersionUID = -830839178524973677L;

    private String labelId;
    private String labelName;
    private String userCount; // 人数
    private String icon; // "bell" 可关注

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

    public String getUserCount() {
        return userCount;
    }

    public String getIcon() {
        return icon;
    }

    public String getUserCountFormat() {
        // Example: userCount "12" gives "12人"; null gives "0人". The count is not parsed, only
        // joined as text.
        return (userCount == null ? "0" : userCount) + "人";
    }

    @Override
    public String displayText() {
        // Returns null when labelName was never set.
        return labelName;
    }
}

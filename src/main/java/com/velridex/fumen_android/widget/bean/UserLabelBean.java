/*
 * Serializable label record with an id, a name and a user count, where the count is kept as a
 * string. The three-argument constructor leaves isSelected false; the four-argument one takes it
 * from the caller.
 */
package com.velridex.fumen_android.widget.bean;

import java.io.Serializable;

public class UserLabelBean implements Serializable {
    private static final long serialVersionUID = 7820824275856962798L;
    public String labelId;
    public String labelName;
    public String userCount;
    public boolean isSelected;

    public UserLabelBean(String labelId, String labelName, String userCount) {
        this.labelId = labelId;
        this.labelName = labelName;
        this.userCount = userCount;
    }

    public UserLabelBean(String labelId, String labelName, String userCount, boolean isSelected) {
        this.labelId = labelId;
        this.labelName = labelName;
        this.userCount = userCount;
        this.isSelected = isSelected;
    }
}

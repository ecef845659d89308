/*
 * Row of a label's member list; every field is read-only except care, which can be flipped in
 * place.
 */
package com.velridex.fumen_android.bean;

import java.io.Serializable;

/**
 * A person carrying a label; care tells whether the current user follows them.
 */
public class LabelUserInfo implements Serializable {

    private static final long serialVersionUID = 3183662408402854485L;

    private String userId;
    private String name; // 姓名
    private String phone; // 电话
    private String face; // 人脸图片uuid
    private boolean care; // 是否已关注

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getFace() {
        return face;
    }

    public boolean isCare() {
        return care;
    }

    /**
     * Changes the flag on this object only; nothing here sends the change anywhere.
     */
    public void setCare(boolean care) {
        this.care = care;
    }
}

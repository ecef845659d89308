/*
 * Read-only companion record; times is kept as text, and the phone field is named phoneNo, unlike
 * in the other person beans.
 */
package com.velridex.fumen_android.bean;

import java.io.Serializable;

/**
 * A companion seen with the person of an order.
 */
public class WalkUserInfo implements Serializable {

    private static final long serialVersionUID = 1690824163448304564L;

    private String id; // 不可为空
    private String userId;
    private String name;
    private String phoneNo;
    private String times; // 同行次数

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getTimes() {
        return times;
    }
}

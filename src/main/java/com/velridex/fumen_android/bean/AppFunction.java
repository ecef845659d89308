/*
 * Fields have getters only; no code here writes them.
 */
package com.velridex.fumen_android.bean;

import java.io.Serializable;

/**
 * One entry of an app group: its name and icon resource.
 */
public class AppFunction implements Serializable {

    /**
     * Fixed, so serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = 316074393037004528L;

    private String name; // 功能名称
    private int resID; // 图标资源

    public String getName() {
        return name;
    }

    public int getResID() {
        return resID;
    }
}

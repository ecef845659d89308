/*
 * Response body with one count; num stays 0 when the response omits it.
 */
package com.velridex.fumen_android.bean;

import com.velridex.library.http.bean.BaseHttpBean;

/**
 * Unread message count.
 */
public class MsgNum extends BaseHttpBean {

    private static final long serialVersionUID = -1504738265310465114L;

    private int num; // 未读数

    public int getNum() {
        return num;
    }
}

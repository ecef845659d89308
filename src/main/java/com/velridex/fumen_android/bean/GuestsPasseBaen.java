/*
 * Response body of a visitor pass request, extending BaseHttpBean like the other response types.
 */
package com.velridex.fumen_android.bean;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.Map;

/**
 * Visitor pass: the auth code and its info map (validity, amComplexName).
 */
public class GuestsPasseBaen extends BaseHttpBean {

    private static final long serialVersionUID = 3942466417210053510L;

    private String authCode; // 授权码
    private Map<String, String> authInfo; // validity, amComplexName

    public String getAuthCode() {
        return authCode;
    }

    /**
     * Returns the stored map itself, not a copy; it is null if the response carried no info.
     */
    public Map<String, String> getAuthInfo() {
        return authInfo;
    }
}

/* Stand-in for the Baidu OCR Android SDK (an outside recognition service): the access token handed to the app. */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;
    private final long expiresTime;

    public AccessToken(String accessToken, long expiresTime) {
        this.accessToken = accessToken;
        this.expiresTime = expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Epoch milliseconds after which the token is no longer valid. */
    public long getExpiresTime() {
        return expiresTime;
    }
}

/*
 * Mutable result pair filled through setters, unlike the read-only beans around it; it is not
 * Serializable.
 */
package com.velridex.fumen_android.bean;

/**
 * Status and message read from a raw response map; status 0 is success.
 */
public class HttpResult {

    /**
     * Defaults to 0, the success code, until setStatus is called.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

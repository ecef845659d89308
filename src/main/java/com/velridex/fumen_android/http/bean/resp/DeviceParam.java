/*
 * Has no constructor and no setters, so its private fields can only be filled by a parser that
 * writes to them directly.
 */
package com.velridex.fumen_android.http.bean.resp;

/**
 * Bluetooth parameters parsed from Device.param.
 */
public class DeviceParam {

    private String mac;
    private int type;
    private String devKey; // 设备密钥

    public String getMac() {
        return mac;
    }

    public int getType() {
        return type;
    }

    public String getDevKey() {
        return devKey;
    }
}

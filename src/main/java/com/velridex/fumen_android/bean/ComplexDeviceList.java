/*
 * Door record whose only mutable field is favorite, so its order can be changed in place before
 * the object is serialized or sent back.
 */
package com.velridex.fumen_android.bean;

import java.io.Serializable;

/**
 * A door of a complex. Also serialized into shortcuts and sent back by putFavoriteDevice.
 */
public class ComplexDeviceList implements Serializable {

    private static final long serialVersionUID = 1629318134645504592L;

    private String id; // 门禁ID，数字字符串
    private String cname; // 门禁名称
    private String sn; // 设备序列号
    private String manufacturer; // 厂商：xm 蓝牙，cy WiFi，其他走服务器
    /**
     * Two-digit text, so string order from "01" to "06" matches numeric order.
     */
    private String favorite; // 常用排序 "01".."06"

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getSn() {
        return sn;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getFavorite() {
        return favorite;
    }

    /**
     * The only setter; every other field keeps the value it arrived with.
     */
    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
}

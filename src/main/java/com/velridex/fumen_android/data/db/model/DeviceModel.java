/*
 * Holds one door's cached record as a plain mutable object that DeviceModelDao turns into and out
 * of a DEVICE_MODEL row, one field per column. The DAO builds instances through the nine-argument
 * constructor and later rewrites them through the setters, so every field needs both a getter and
 * a setter under its current name.
 */
package com.velridex.fumen_android.data.db.model;

/**
 * A door of the user's house, cached for Bluetooth, Wi-Fi and shortcut unlocking.
 * The key is the server's device id.
 */
public class DeviceModel {

    /**
     * Boxed so it can be null before the row is first inserted; DeviceModelDao then writes the
     * assigned key back here.
     */
    private Long id;
    private String type;
    private String manufacturer;
    private String name;
    private String devSn;    // 设备序列号
    private String devMac;   // 蓝牙MAC
    /**
     * A primitive, so it is 0 when never set and can never be null, matching the NOT NULL DEV_TYPE
     * column.
     */
    private int devType;     // 蓝牙设备类型
    private String eKey;     // 加密后的开门密钥
    private String cardno;   // 门禁卡号

    /**
     * Argument order must match the column order that DeviceModelDao.readEntity passes in.
     */
    public DeviceModel(Long id, String type, String manufacturer, String name, String devSn,
                       String devMac, int devType, String eKey, String cardno) {
        this.id = id;
        this.type = type;
        this.manufacturer = manufacturer;
        this.name = name;
        this.devSn = devSn;
        this.devMac = devMac;
        this.devType = devType;
        this.eKey = eKey;
        this.cardno = cardno;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getDevMac() {
        return devMac;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    /**
     * DeviceModelDao calls geteKey and seteKey by exactly these names, so renaming them breaks the
     * DAO.
     */
    public String geteKey() {
        return eKey;
    }

    public void seteKey(String eKey) {
        this.eKey = eKey;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }
}

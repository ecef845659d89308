/*
 * Holds the signed-in user's profile fields in a plain mutable object with a getter and setter for
 * each field.
 */
package com.velridex.fumen_android.data.db.model;

/**
 * The signed-in user kept in the database; the phone is the key.
 */
public class UserInfoModel {

    private String phone;
    /**
     * A String, unlike the Long ids of the device models.
     */
    private String id;
    /**
     * auditFlag and authFlag are primitive ints, so they are 0 when never set and cannot be null.
     */
    private int auditFlag;
    private String sex;
    private String name;
    private int authFlag;
    /**
     * The getter is named getApp_collector rather than isApp_collector, and the underscore stays
     * in both accessor names.
     */
    private boolean app_collector;

    /**
     * There is no no-argument constructor, so every instance needs all seven values up front.
     */
    public UserInfoModel(String phone, String id, int auditFlag, String sex, String name,
                         int authFlag, boolean app_collector) {
        this.phone = phone;
        this.id = id;
        this.auditFlag = auditFlag;
        this.sex = sex;
        this.name = name;
        this.authFlag = authFlag;
        this.app_collector = app_collector;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(int auditFlag) {
        this.auditFlag = auditFlag;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public boolean getApp_collector() {
        return app_collector;
    }

    public void setApp_collector(boolean app_collector) {
        this.app_collector = app_collector;
    }
}

/*
 * Serializable entry with a door name, opening user, opening type and time, each with a plain
 * getter and setter.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

public class OpenRecord implements Serializable {

    /**
     * Changing this id breaks deserializing instances serialized earlier.
     */
    private static final long serialVersionUID = 783345611094072546L;

    private String doorName;
    private String openUser;
    private String openType;
    /**
     * Primitive long, so an unset time reads 0. The unit and epoch are not fixed by this class.
     */
    private long openTime;

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getOpenUser() {
        return openUser;
    }

    public void setOpenUser(String openUser) {
        this.openUser = openUser;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

}

/*
 * Serializable top-level record with address, recordTime, facePhoto and type as Strings. It is the
 * UnitRecordItem that GetUnitRecordResp and GetPersonWalkWithResp list.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

public class UnitRecordItem implements Serializable {

    private static final long serialVersionUID = -8925123067674660707L;

    private String address;

    /**
     * Kept as a String, not a number, so any parsing or ordering by time is left to the caller.
     */
    private String recordTime;

    private String facePhoto;
    private String type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getFacePhoto() {
        return facePhoto;
    }

    public void setFacePhoto(String facePhoto) {
        this.facePhoto = facePhoto;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}

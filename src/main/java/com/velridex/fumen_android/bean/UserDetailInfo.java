/*
 * Read-only resident record with three values derived for display: the face image URL, the first
 * address name and a formatted match rate. The last two handle missing data without throwing.
 */
package com.velridex.fumen_android.bean;

import com.velridex.fumen_android.http.api.M;

import java.io.Serializable;
import java.util.List;

/**
 * A resident as the police search and detail screens show them.
 */
public class UserDetailInfo implements Serializable {

    private static final long serialVersionUID = -3443498483822734886L;

    private String id;
    private String name;
    private String phone;
    private String sex;
    private String dayOfBirth;
    private String ethnicity; // 民族
    private String citizenIdNumber; // 身份证号
    private String face; // 人脸图片uuid
    private String matchRate; // 人脸相似度，空则不显示
    private List<Address> addresses; // 住址

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getDayOfBirth() {
        return dayOfBirth;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getCitizenIdNumber() {
        return citizenIdNumber;
    }

    public String getFace() {
        return face;
    }

    public String getMatchRate() {
        return matchRate;
    }

    /**
     * Image URL of the face uuid.
     */
    public String getFaceURL() {
        // Passes the raw uuid to M.getImgUrl; no null check happens here.
        return M.getImgUrl(face);
    }

    /**
     * Name of the first address, or "" when there is none.
     */
    public String getFirstAddress() {
        // Covers an absent list, an empty list and a null first entry; a null cname in the first
        // entry still comes back as null.
        if (addresses == null || addresses.isEmpty() || addresses.get(0) == null) {
            return "";
        }
        return addresses.get(0).getCname();
    }

    public String getMatchRateFormat() {
        // Example: "87" gives "相似度 87%"; null or "" gives "", so nothing is shown.
        return matchRate == null || matchRate.isEmpty() ? "" : "相似度 " + matchRate + "%";
    }
}

/*
 * Describes one household member as the server sends it: the identity card data, the face image
 * reference with its match score, the door card number and the relationship to the householder. It
 * is read only through getters.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

/**
 * A member of a house; expiryDate (ms) is set for tenants only.
 */
public class FamilyMember implements Serializable {

    private static final long serialVersionUID = 2636325423969220198L;

    private String name;
    private String phone;
    private String relationship; // 关系
    private String face; // 人脸图片uuid
    private String certType; // 证件类型
    /**
     * This is a string, so it is shown or compared as text; nothing here parses it into a number.
     */
    private String matchRate; // 人脸相似度
    /**
     * It is a boxed Long, so a missing lease reads as null and not as 0; unbox it only after a
     * null check, or reading it for an owner throws.
     */
    private Long expiryDate; // 租期 ms
    private String card; // 门禁卡号
    private String sex;
    private String dayOfBirth;
    private String ethnicity;
    private String residentialAddress;
    private String citizenIdNumber;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getFace() {
        return face;
    }

    public String getCertType() {
        return certType;
    }

    public String getMatchRate() {
        return matchRate;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public String getCard() {
        return card;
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

    public String getResidentialAddress() {
        return residentialAddress;
    }

    public String getCitizenIdNumber() {
        return citizenIdNumber;
    }
}

/*
 * Serializable holder for the identity fields carried in GetUserAuthResp. They are a face value,
 * an ID number, two cert photos, ethnicity, birthday, sex, address, name, a face match rate, a
 * card and a cert type. All of them have plain accessors.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

public class UserAuthVO implements Serializable {

    private static final long serialVersionUID = 3480506806009427774L;

    /**
     * The only primitive field, so it reads 0 when unset, while every other field reads null.
     */
    private int id;
    private String face;// 人脸
    private String citizenIdNumber;// 身份证号
    /**
     * certPhoto1 and certPhoto2 are independent fields, and nothing here requires both to be set
     * together.
     */
    private String certPhoto1;
    private String certPhoto2;
    private String ethnicity;// 民族
    /**
     * Birthday is kept as a String, so its format comes from the sender and is not checked here.
     */
    private String dayOfBirth;// 生日
    private String sex;
    private String residentialAddress;// 地址
    private String name;// 姓名
    /**
     * Similarity is a String, not a number. Comparing it to a threshold needs parsing by the
     * caller, which fails on null or non-numeric text.
     */
    private String matchRate; // 人脸相似度
    private String card;
    private String certType;

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getCitizenIdNumber() {
        return citizenIdNumber;
    }

    public void setCitizenIdNumber(String citizenIdNumber) {
        this.citizenIdNumber = citizenIdNumber;
    }

    public String getCertPhoto1() {
        return certPhoto1;
    }

    public void setCertPhoto1(String certPhoto1) {
        this.certPhoto1 = certPhoto1;
    }

    public String getCertPhoto2() {
        return certPhoto2;
    }

    public void setCertPhoto2(String certPhoto2) {
        this.certPhoto2 = certPhoto2;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getDayOfBirth() {
        return dayOfBirth;
    }

    public void setDayOfBirth(String dayOfBirth) {
        this.dayOfBirth = dayOfBirth;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }

    public void setResidentialAddress(String residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMatchRate() {
        return matchRate;
    }

    public void setMatchRate(String matchRate) {
        this.matchRate = matchRate;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }


}

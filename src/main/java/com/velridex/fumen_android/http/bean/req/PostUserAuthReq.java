/*
 * Collects the fields of a user authentication request: the account token and phone, the house
 * being claimed with the relationship to it, the face and certificate photo references, and the
 * identity card data. There are only setters and no getters, so the body can be built only from
 * the fields themselves, and a field's name and presence matter when the request is made.
 */
package com.velridex.fumen_android.http.bean.req;

/**
 * Body of postUserAuth; every key is sent, nulls included.
 */
public class PostUserAuthReq {

    private String token;
    private String phone;
    private String source;
    /**
     * The id and type together pick one house, like the id and type pair that UserAddress carries.
     */
    private String amAddressId;
    private String amAddressType;
    private String relationship;
    private String face;
    /**
     * face and certPhoto1 hold image references as strings, not the image data itself.
     */
    private String certPhoto1;
    private String certType;
    private String citizenIdNumber;
    private String name;
    /**
     * All dates here are plain strings, while FamilyMember carries its expiry date as a Long in
     * milliseconds, so a conversion is needed between the two.
     */
    private String dayOfBirth;
    private String ethnicity;
    private String residentialAddress;
    private String sex;
    private String expiryDate;
    private String card;
    private String comments;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAmAddressId(String amAddressId) {
        this.amAddressId = amAddressId;
    }

    public void setAmAddressType(String amAddressType) {
        this.amAddressType = amAddressType;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setCertPhoto1(String certPhoto1) {
        this.certPhoto1 = certPhoto1;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCitizenIdNumber(String citizenIdNumber) {
        this.citizenIdNumber = citizenIdNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDayOfBirth(String dayOfBirth) {
        this.dayOfBirth = dayOfBirth;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setResidentialAddress(String residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}

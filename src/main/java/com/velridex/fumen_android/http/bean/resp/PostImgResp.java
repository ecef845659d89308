/*
 * Answers an image upload with the uuid of the stored image. The identity fields have the same
 * names and string types as those of PostUserAuthReq, so they can be copied across one to one when
 * a card has been read.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

/**
 * Uuid of an uploaded image, with the OCR fields of an ID card when there are any.
 */
public class PostImgResp extends BaseHttpBean {

    private static final long serialVersionUID = 4084139156780431963L;

    /**
     * The only field that every upload carries; the card fields below stay null otherwise.
     */
    private String uuid;
    private String name;
    private String citizenIdNumber;
    private String ethnicity;
    private String dayOfBirth;
    private String residentialAddress;
    private String sex;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getCitizenIdNumber() {
        return citizenIdNumber;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getDayOfBirth() {
        return dayOfBirth;
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }

    public String getSex() {
        return sex;
    }
}

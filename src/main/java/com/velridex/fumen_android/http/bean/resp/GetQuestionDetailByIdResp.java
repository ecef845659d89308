/*
 * Response wrapping one GetQuestionDetail under the field name detail. The getter returns it as
 * set, so it is null until assigned.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

public class GetQuestionDetailByIdResp extends BaseHttpBean {

    private static final long serialVersionUID = -8706974865285689660L;

    private GetQuestionDetail detail;

    public GetQuestionDetail getDetail() {
        return detail;
    }

    public void setDetail(GetQuestionDetail detail) {
        this.detail = detail;
    }

}

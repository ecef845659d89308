/*
 * Response wrapping a single PmFeedbackVo detail object. The getter passes back whatever was set,
 * null included, with no default.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

public class GetQmFeedbackByIdResp extends BaseHttpBean {

    private static final long serialVersionUID = 2044805630625612099L;

    private PmFeedbackVo detail;

    public PmFeedbackVo getDetail() {
        return detail;
    }

    public void setDetail(PmFeedbackVo detail) {
        this.detail = detail;
    }

}

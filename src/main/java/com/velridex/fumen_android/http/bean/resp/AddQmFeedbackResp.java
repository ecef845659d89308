/*
 * Response type adding no fields to what it inherits from BaseHttpBean.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

public class AddQmFeedbackResp extends BaseHttpBean {

    private static final long serialVersionUID = 8288333943494994876L;

}

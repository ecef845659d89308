/*
 * Response wrapping a list of GetQuestionSquared entries in the field squared. The getter returns
 * the stored reference as is, with no copy and no empty default when null.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

public class GetQuestionSquaredResp extends BaseHttpBean {

    private static final long serialVersionUID = 3610461253060405418L;

    private List<GetQuestionSquared> squared;

    public List<GetQuestionSquared> getSquared() {
        return squared;
    }

    public void setSquared(List<GetQuestionSquared> squared) {
        this.squared = squared;
    }

}

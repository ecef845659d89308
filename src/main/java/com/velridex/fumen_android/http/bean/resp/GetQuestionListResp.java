/*
 * Response wrapping a list of GetQuestion entries in a field named list. No default is supplied,
 * so an unset list reads null.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

public class GetQuestionListResp extends BaseHttpBean {

    private static final long serialVersionUID = -5640033228193501098L;

    private List<GetQuestion> list;

    public List<GetQuestion> getList() {
        return list;
    }

    public void setList(List<GetQuestion> list) {
        this.list = list;
    }

}

/*
 * Response body wrapping the remark list; getList returns null when the response omits it.
 */
package com.velridex.fumen_android.bean;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * Remark history of one label of a user.
 */
public class UserLabelDetailResult extends BaseHttpBean {

    private static final long serialVersionUID = 2703239583641590801L;

    private List<UserLabelDetail> list;

    public List<UserLabelDetail> getList() {
        return list;
    }
}

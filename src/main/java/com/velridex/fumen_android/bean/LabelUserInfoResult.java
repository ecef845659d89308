/*
 * HTTP response bean holding a list of LabelUserInfo entries.
 */
package com.velridex.fumen_android.bean;

import com.velridex.library.http.bean.BaseHttpBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LabelUserInfoResult extends BaseHttpBean implements Serializable {

    private List<LabelUserInfo> list;

    /**
     * A missing list yields a new empty ArrayList on each call, so items added to it are not kept
     * in the bean.
     */
    public List<LabelUserInfo> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<LabelUserInfo> list) {
        this.list = list;
    }
}

/*
 * Response wrapping a UserLabel list.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.library.http.bean.BaseHttpBean;

import java.util.ArrayList;
import java.util.List;

public class SelectLabelByUserIDResp extends BaseHttpBean {

    private static final long serialVersionUID = 5777197749532212579L;

    private List<UserLabel> list;

    public List<UserLabel> getList() {
        // On null, each call returns a new empty list without storing it. Items added to that list
        // are not kept in this object.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<UserLabel> list) {
        this.list = list;
    }

}

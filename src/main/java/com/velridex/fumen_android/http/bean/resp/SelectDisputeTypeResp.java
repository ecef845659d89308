/*
 * Holds a flat list of Tree nodes, each with an id, a text and a leaf flag; list is null if the
 * answer omits it.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * Sub types of a problem type.
 */
public class SelectDisputeTypeResp extends BaseHttpBean {

    private static final long serialVersionUID = -1739617453202421042L;

    private List<Tree> list;

    public List<Tree> getList() {
        return list;
    }
}

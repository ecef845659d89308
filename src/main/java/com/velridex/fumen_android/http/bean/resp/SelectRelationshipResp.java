/*
 * Reuses Tree for the options, which gives each one an id and a display text; list is null when
 * the answer omits it.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * Relationships to the householder.
 */
public class SelectRelationshipResp extends BaseHttpBean {

    private static final long serialVersionUID = 2739802781158847099L;

    private List<Tree> list;

    public List<Tree> getList() {
        return list;
    }
}

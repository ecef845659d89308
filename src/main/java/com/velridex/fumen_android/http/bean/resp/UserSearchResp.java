/*
 * Wraps the list of matches; a null list and an empty list both mean that no resident was found,
 * so handle both.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * Residents found by the collector search.
 */
public class UserSearchResp extends BaseHttpBean {

    private static final long serialVersionUID = -4436689053781612849L;

    private List<UserSearchVO> users;

    public List<UserSearchVO> getUsers() {
        return users;
    }
}

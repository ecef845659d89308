/*
 * Tree has no children field, so this answer cannot carry deeper levels; each level needs its own
 * answer.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * One level of the house tree.
 */
public class SelectHouseResp extends BaseHttpBean {

    private static final long serialVersionUID = -4331011579475487624L;

    private List<Tree> houseTree;

    public List<Tree> getHouseTree() {
        return houseTree;
    }
}

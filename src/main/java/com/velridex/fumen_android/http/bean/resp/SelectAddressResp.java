/*
 * Holds the top-level nodes of the tree; the deeper levels hang off the children of each
 * SelectAddressTree, so the whole tree arrives in one answer.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * The address tree.
 */
public class SelectAddressResp extends BaseHttpBean {

    private static final long serialVersionUID = 3246668139521690049L;

    private List<SelectAddressTree> addressTree;

    public List<SelectAddressTree> getAddressTree() {
        return addressTree;
    }
}

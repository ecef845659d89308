/*
 * Each node holds its own list of children, so walking the tree means recursing until a node is a
 * leaf.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the address tree; isLeaf is "1" for a leaf.
 */
public class SelectAddressTree implements Serializable {

    private static final long serialVersionUID = 576822772805815382L;

    private String id;
    private String text;
    /**
     * This is a string and not a boolean, so compare it with "1"; any other value, null included,
     * is not a leaf.
     */
    private String isLeaf;
    private List<SelectAddressTree> children;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public List<SelectAddressTree> getChildren() {
        return children;
    }
}

/*
 * Node type shared by the house, dispute type and relationship lists; it has no children, so it
 * models only one level.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

/**
 * A node of a tree; a leaf house id reads "<type>:<id>".
 */
public class Tree implements Serializable {

    private static final long serialVersionUID = 3031730208902954678L;

    /**
     * For a leaf house, split the id on the first colon: for example, "1:25" gives type "1" and id
     * "25".
     */
    private String id;
    private String text;
    private boolean leaf;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isLeaf() {
        return leaf;
    }
}

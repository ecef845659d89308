/*
 * Tree node: each user may hold a list of sub users of the same type, nested to any depth.
 */
package com.velridex.fumen_android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user of a jurisdiction with its sub users; expand is the row state kept on the item.
 */
public class JurisdictionUser implements Serializable {

    private static final long serialVersionUID = -1486545629000274493L;

    private String name; // 姓名
    /**
     * Null until it is set; nothing here replaces it with an empty list.
     */
    private List<JurisdictionUser> subUser; // 下属用户
    /**
     * Defaults to false, so a new row starts collapsed; setExpand changes it in place on the same
     * object.
     */
    private boolean expand; // 是否展开

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<JurisdictionUser> getSubUser() {
        return subUser;
    }

    public void setSubUser(List<JurisdictionUser> subUser) {
        this.subUser = subUser;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}

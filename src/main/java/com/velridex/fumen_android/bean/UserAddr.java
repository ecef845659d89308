/*
 * Serializable address entry holding an id, a parent id and address text. As a DisplayText, it
 * supplies a label of at most five characters plus an ellipsis.
 */
package com.velridex.fumen_android.bean;

import com.velridex.fumen_android.util.NullUtils;
import com.velridex.widget.wheel.DisplayText;

import java.io.Serializable;

public class UserAddr implements Serializable, DisplayText {

    private static final long serialVersionUID = 7452426673556114246L;

    private String addr;

    private String id;

    private String parent;


    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * When NullUtils.isEmpty reports parent as empty, "0" is returned in its place.
     */
    public String getParent() {
        if (NullUtils.isEmpty(parent)) {
            return "0";
        }
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Example: a seven-character addr shows its first five characters followed by "..."; five or
     * fewer characters show in full; null or empty shows "".
     */
    @Override
    public String displayText() {
        if (addr == null || addr.isEmpty()) {
            return "";
        }
        if (addr.length() <= 5) {
            return addr;
        }
        return addr.substring(0, 5) + "...";
    }
}

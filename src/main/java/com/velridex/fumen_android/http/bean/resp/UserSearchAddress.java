/*
 * Serializable record of two long ids, abid and ahid, and a String cname, with plain accessors.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

public class UserSearchAddress implements Serializable {

    private static final long serialVersionUID = 8138596209811677646L;

    /**
     * The primitive longs read 0 when never set, while cname reads null.
     */
    private long abid;
    private long ahid;
    private String cname;

    public long getAbid() {
        return abid;
    }

    public void setAbid(long abid) {
        this.abid = abid;
    }

    public long getAhid() {
        return ahid;
    }

    public void setAhid(long ahid) {
        this.ahid = ahid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }


}

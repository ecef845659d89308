/*
 * Serializable value holder for two SID strings and a cname string, read and written only through
 * plain getters and setters.
 */
package com.velridex.fumen_android.bean;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * Fixed version id, so serialized copies stay readable across rebuilds.
     */
    private static final long serialVersionUID = 8882538331727568145L;
    //房屋SID
    private String abid;
    //社区SID
    private String ahid;
    private String cname;


    public String getAbid() {
        return abid;
    }

    public void setAbid(String abid) {
        this.abid = abid;
    }

    public String getAhid() {
        return ahid;
    }

    public void setAhid(String ahid) {
        this.ahid = ahid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}

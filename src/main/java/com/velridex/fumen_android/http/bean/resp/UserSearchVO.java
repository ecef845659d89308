/*
 * Holds one resident found by a search: the id, the name, the ID number and the linked addresses.
 * The three scalar fields have setters, but addresses has only a getter, so it is filled when the
 * answer is read.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * A resident found by the collector search.
 */
public class UserSearchVO implements Serializable {

    private static final long serialVersionUID = -3720355647936419907L;

    private long id;
    private String name;
    private String citizenIdNumber;
    /**
     * This is null when the answer sends no addresses, so check it before iterating.
     */
    private List<UserSearchAddress> addresses;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCitizenIdNumber() {
        return citizenIdNumber;
    }

    public void setCitizenIdNumber(String citizenIdNumber) {
        this.citizenIdNumber = citizenIdNumber;
    }

    public List<UserSearchAddress> getAddresses() {
        return addresses;
    }
}

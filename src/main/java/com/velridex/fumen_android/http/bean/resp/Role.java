/*
 * Pairs a plain int id with a name, both read through getters; compare roles by the id and not by
 * the name text.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

/**
 * A role of the user: 1 police, 2 street, 3 resident.
 */
public class Role implements Serializable {

    private static final long serialVersionUID = -1599091862476806085L;

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Describes one house of the user. Unlike most response types here it has setters, so the app can
 * build or edit an instance itself before it caches it.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

/**
 * A house of the user, cached as the current address.
 */
public class UserAddress implements Serializable {

    private static final long serialVersionUID = 741922637157574384L;

    /**
     * This is a primitive long, so an id that is absent from the answer reads as 0.
     */
    private long id; // 房屋id
    private String type;
    private String name;
    /**
     * Compare with equals against "户主" to find the householder; any other value, null included,
     * means an ordinary member.
     */
    private String relationship; // "户主" 为户主

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }
}

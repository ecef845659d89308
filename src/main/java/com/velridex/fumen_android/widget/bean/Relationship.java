/*
 * Id and text pair with a selection flag that starts at the default of false.
 */
package com.velridex.fumen_android.widget.bean;

public class Relationship {
    public String id;
    public String text;
    public boolean isSelected;

    public Relationship(String id, String text) {
        this.id = id;
        this.text = text;
    }
}

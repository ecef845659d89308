/*
 * Plain holder for one property entry with public fields. The constructor does not set isSelected,
 * so it starts at the Java default of false.
 */
package com.velridex.fumen_android.widget.bean;

public class PropertyBean {
    public long id;
    public String type;
    public String name;
    public String region;
    public String relationship;
    public boolean isSelected;

    public PropertyBean(long id, String type, String name, String region, String relationship) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.region = region;
        this.relationship = relationship;
    }
}

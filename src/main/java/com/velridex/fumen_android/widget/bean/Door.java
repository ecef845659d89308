/*
 * Plain data holder for one door with public fields. The constructor always starts isSelected as
 * false, so selection stays off until a caller sets the field.
 */
package com.velridex.fumen_android.widget.bean;

import com.velridex.library.http.bean.BaseHttpBean;

public class Door extends BaseHttpBean {
    public long id;
    public String type;
    public String manufacturer;
    public String name;
    public String tip;
    public boolean isSelected;

    public Door(long id, String type, String manufacturer, String name, String tip) {
        this.id = id;
        this.type = type;
        this.manufacturer = manufacturer;
        this.name = name;
        this.tip = tip;
        this.isSelected = false;
    }
}

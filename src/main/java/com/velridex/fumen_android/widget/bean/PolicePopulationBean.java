/*
 * Plain holder for one person record with seven public string fields, all set once by the
 * constructor in the order id, avatar, name, mark, phone, house, time. None of them is checked for
 * null.
 */
package com.velridex.fumen_android.widget.bean;

public class PolicePopulationBean {
    public String id;
    public String avatar;
    public String name;
    public String mark;
    public String phone;
    public String house;
    public String time;

    public PolicePopulationBean(String id, String avatar, String name, String mark, String phone, String house,
                                String time) {
        this.id = id;
        this.avatar = avatar;
        this.name = name;
        this.mark = mark;
        this.phone = phone;
        this.house = house;
        this.time = time;
    }
}

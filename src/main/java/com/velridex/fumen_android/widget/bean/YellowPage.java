/*
 * Named entry with a list of phone numbers, which is stored exactly as given.
 */
package com.velridex.fumen_android.widget.bean;

import java.util.List;

public class YellowPage {
    public String name;
    public List<String> tels;

    public YellowPage(String name, List<String> tels) {
        this.name = name;
        this.tels = tels;
    }
}

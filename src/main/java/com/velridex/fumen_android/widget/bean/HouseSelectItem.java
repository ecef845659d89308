/*
 * Selectable node with an id, a display text and a leaf flag. The constructor always starts
 * isSelected as false.
 */
package com.velridex.fumen_android.widget.bean;

public class HouseSelectItem {
    public String id;
    public String text;
    public boolean isLeaf;
    public boolean isSelected;

    public HouseSelectItem(String id, String text, boolean isLeaf) {
        this.id = id;
        this.text = text;
        this.isLeaf = isLeaf;
        this.isSelected = false;
    }
}

/*
 * Holds one node of the address tree: id, display text, leaf flag, a selection flag that the list
 * adapter writes, and the nodes of the next level.
 */
package com.velridex.widget.addr.bean;

import java.util.List;

public class AddressItem {
    public String id;
    public String text;
    public boolean isLeaf;
    public boolean isSelected;
    /**
     * Left null by every constructor except the five-argument one; the pager reads it to build the
     * next level.
     */
    public List<AddressItem> children;

    public AddressItem() {
    }

    public AddressItem(String id, String text, boolean isLeaf) {
        this.id = id;
        this.text = text;
        this.isLeaf = isLeaf;
        this.isSelected = false;
    }

    public AddressItem(String id, String text, boolean isLeaf, boolean isSelected) {
        this.id = id;
        this.text = text;
        this.isLeaf = isLeaf;
        this.isSelected = isSelected;
    }

    public AddressItem(String id, String text, boolean isLeaf, boolean isSelected, List<AddressItem> children) {
        this.id = id;
        this.text = text;
        this.isLeaf = isLeaf;
        this.isSelected = isSelected;
        this.children = children;
    }
}

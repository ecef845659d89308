/* Stand-in for the unserved MPAndroidChart (com.github.mikephil.charting) API: only the members this app calls, with a plain bar renderer. */
package com.github.mikephil.charting.components;

/** Text drawn in the chart's bottom-right corner. */
public class Description {

    /**
     * Empty here; MPAndroidChart's default is "Description Label".
     */
    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}

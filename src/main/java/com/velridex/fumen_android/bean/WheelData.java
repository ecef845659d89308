/*
 * Immutable picker item: id is kept for the caller, while displayText supplies what the wheel
 * shows.
 */
package com.velridex.fumen_android.bean;

import com.velridex.widget.wheel.DisplayText;

/**
 * A wheel picker item: an id and the text shown.
 */
public class WheelData implements DisplayText {

    private String id;
    private String text;

    public WheelData(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    @Override
    public String displayText() {
        return text;
    }
}

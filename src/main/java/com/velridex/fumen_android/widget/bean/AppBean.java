/*
 * Immutable grid entry: all three fields are set in the constructor and only read back afterwards,
 * for example by AppCitizenFragment's click handler.
 */
package com.velridex.fumen_android.widget.bean;

import android.content.Intent;

/**
 * An app grid entry: its name, icon and the screen it opens.
 */
public class AppBean {
    private final String name;
    private final int drawableResId;
    /**
     * May be null, in which case AppCitizenFragment's click handler does nothing.
     */
    private final Intent intent;

    public AppBean(String name, int drawableResId, Intent intent) {
        this.name = name;
        this.drawableResId = drawableResId;
        this.intent = intent;
    }

    public String getName() {
        return name;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public Intent getIntent() {
        return intent;
    }
}

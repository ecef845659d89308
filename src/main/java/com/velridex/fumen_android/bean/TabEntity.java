/*
 * Adapts a plain title string to the CustomTabEntity interface.
 */
package com.velridex.fumen_android.bean;

import com.velridex.widget.tab.listener.CustomTabEntity;

/**
 * A text-only tab of CommonTabLayout.
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // 0 for both icons means no icon resource, so only the title is supplied.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}

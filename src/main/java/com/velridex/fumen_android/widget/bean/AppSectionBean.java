/*
 * Holds one section of an app list: the apps plus an optional header, a "more" flag and the Intent
 * for that "more" action. The one-argument constructor leaves header null, isMore false and
 * intentMore null.
 */
package com.velridex.fumen_android.widget.bean;

import android.content.Intent;

import java.io.Serializable;
import java.util.List;

public class AppSectionBean implements Serializable {
    private static final long serialVersionUID = -3735879355090182136L;
    private List<AppBean> apps;
    private String header;
    private boolean isMore;
    private Intent intentMore;

    public AppSectionBean(List<AppBean> apps) {
        this.apps = apps;
    }

    public AppSectionBean(String header, boolean isMore, Intent intentMore, List<AppBean> apps) {
        this.header = header;
        this.isMore = isMore;
        this.intentMore = intentMore;
        this.apps = apps;
    }

    public String getHeader() {
        return header;
    }

    public boolean isMore() {
        return isMore;
    }

    public Intent getIntentMore() {
        return intentMore;
    }

    /**
     * Returns the same list object that was given to the constructor, so any change made to that
     * list shows up here.
     */
    public List<AppBean> getApps() {
        return apps;
    }
}

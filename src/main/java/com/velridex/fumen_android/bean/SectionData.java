/*
 * Immutable header pair set once in the constructor; either text is null if the caller passes
 * null.
 */
package com.velridex.fumen_android.bean;

/**
 * Header row of a sectioned list: a title and a short summary line.
 */
public class SectionData {

    private String title;
    private String subTitle;

    public SectionData(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}

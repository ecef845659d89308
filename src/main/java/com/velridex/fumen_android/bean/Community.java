/*
 * Read-only holder; its single field is set by whatever creates the object, and nothing here
 * writes it.
 */
package com.velridex.fumen_android.bean;

import java.io.Serializable;

/**
 * One community of the selectComplex tree; only its text is shown.
 */
public class Community implements Serializable {

    private static final long serialVersionUID = -1177917771292913238L;

    private String text; // 小区名称

    public String getText() {
        return text;
    }
}

/*
 * Read-only system message; no field is parsed here, so createdDate stays text until a caller
 * converts it.
 */
package com.velridex.fumen_android.bean;

import java.io.Serializable;

/**
 * A system message; createdDate is a numeric timestamp text.
 */
public class SystemMsg implements Serializable {

    private static final long serialVersionUID = -2168865373407474007L;

    private String id; // 分页游标，不可为空
    private String title;
    private String content;
    private String createdDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}

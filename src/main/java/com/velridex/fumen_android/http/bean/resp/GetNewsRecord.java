/*
 * Holds one news entry: the title, the publish time as text, the cover image uuid, the body text
 * and the link.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

/**
 * A news item; content is used as the link when url is empty.
 */
public class GetNewsRecord implements Serializable {

    private static final long serialVersionUID = -3034106879421894204L;

    private String title;
    /**
     * Kept exactly as the text that was sent; nothing here parses it into a date.
     */
    private String publishTime;
    private String img; // 图片uuid
    /**
     * When url is empty, this field holds the link and not body text, so check url before choosing
     * how to use content.
     */
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}

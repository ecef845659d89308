/*
 * Describes one tile of the FAQ grid, read through getters only.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

/**
 * A FAQ square: name, icon mipmap name and the page it opens.
 */
public class GetQuestionSquared implements Serializable {

    private static final long serialVersionUID = -563593622258078192L;

    private String cname;
    /**
     * This is a resource name and not an image reference, so it has to match a drawable packaged
     * with the app.
     */
    private String icon;
    private String url;

    public String getCname() {
        return cname;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}

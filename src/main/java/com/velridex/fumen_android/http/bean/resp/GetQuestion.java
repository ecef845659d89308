/*
 * Holds one list entry: the numeric id that identifies the question and the title that is shown
 * for it.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

/**
 * A question of the consulting list.
 */
public class GetQuestion implements Serializable {

    private static final long serialVersionUID = 4572763173654720139L;

    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

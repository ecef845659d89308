/*
 * Gives the open-door call a typed answer; it adds no fields to BaseHttpBean.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

/**
 * Answer of an open-door call; nothing is read from it.
 */
public class OpenResp extends BaseHttpBean {

    private static final long serialVersionUID = 1053046643279543149L;

}

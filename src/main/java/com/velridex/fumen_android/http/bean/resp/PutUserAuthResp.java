/*
 * Typed answer that has no fields beyond those of BaseHttpBean.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

/**
 * Answer of putUserAuth; nothing is read from it.
 */
public class PutUserAuthResp extends BaseHttpBean {

    private static final long serialVersionUID = 259800824280831359L;

}

/*
 * BaseHttpBean subclass that adds no fields or methods of its own.
 */
package com.velridex.fumen_android.bean;

import com.velridex.library.http.bean.BaseHttpBean;

public class ResultBean extends BaseHttpBean {
}

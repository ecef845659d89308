/*
 * HTTP response bean holding a list of SystemMsg, read and written through getData and setData.
 */
package com.velridex.fumen_android.bean;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

public class SystemMsgList extends BaseHttpBean {

  private List<SystemMsg> list;

  public List<SystemMsg> getData() {
    return list;
  }

  public void setData(List<SystemMsg> list) {
    this.list = list;
  }
}

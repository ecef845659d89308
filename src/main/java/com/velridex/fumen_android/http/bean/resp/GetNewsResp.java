/*
 * Response wrapping a list of GetNewsRecord entries. The getter returns the field as set, so it is
 * null until records are assigned.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

public class GetNewsResp extends BaseHttpBean {

    private static final long serialVersionUID = -2918404666064475830L;

    private List<GetNewsRecord> records;

    public List<GetNewsRecord> getRecords() {
        return records;
    }

    public void setRecords(List<GetNewsRecord> records) {
        this.records = records;
    }

}

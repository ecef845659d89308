/*
 * Response pairing a phone string with a list of OpenRecord entries. Both getters return the
 * fields as stored, so either can be null.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

public class OpenRecordResp extends BaseHttpBean {

    private static final long serialVersionUID = 2355911387733242824L;

    private String phone;

    /**
     * Not initialised, so callers iterating it must check for null.
     */
    private List<OpenRecord> records;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<OpenRecord> getRecords() {
        return records;
    }

    public void setRecords(List<OpenRecord> records) {
        this.records = records;
    }

}

/*
 * Response wrapping a list of GetQmFeedbackRecord entries.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

public class GetQmFeedbackListResp extends BaseHttpBean {

    private static final long serialVersionUID = -2960495902749262415L;

    private List<GetQmFeedbackRecord> records;

    public List<GetQmFeedbackRecord> getRecords() {
        return records;
    }

    /**
     * Returns this rather than void so calls can be chained. The JavaBeans introspector does not
     * count a non-void method as a property setter.
     */
    public GetQmFeedbackListResp setRecords(List<GetQmFeedbackRecord> records) {
        this.records = records;
        return this;
    }

}

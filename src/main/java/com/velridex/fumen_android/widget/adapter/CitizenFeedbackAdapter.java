/*
 * Lists citizen feedback records, one row per record with its fault description and its fault time
 * formatted as a date string.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.library.util.DateUtils;

public class CitizenFeedbackAdapter extends BaseQuickAdapter<GetQmFeedbackRecord, BaseViewHolder> {

    public CitizenFeedbackAdapter() {
        super(R.layout.item_feedback);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetQmFeedbackRecord item) {
        helper.setText(R.id.tv_question,item.getFaultDescription());
        // The time goes through DateUtils.toDateString, so the row shows its date string rather
        // than the raw value.
        helper.setText(R.id.tv_time, DateUtils.toDateString(item.getFaultTime()));
    }
}

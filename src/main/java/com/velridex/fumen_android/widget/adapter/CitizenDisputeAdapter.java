/*
 * Lists dispute records, one row per record with its dispute type as a title, its description and
 * its fault time as a date string.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.StringUtils;

public class CitizenDisputeAdapter extends BaseQuickAdapter<GetQmFeedbackRecord, BaseViewHolder> {

    public CitizenDisputeAdapter() {
        super(R.layout.item_dispute);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetQmFeedbackRecord item) {
        helper.setText(R.id.tv_title,item.getDisputeType());
        // The title is shown only when the dispute type is not blank.
        helper.setGone(R.id.tv_title, StringUtils.isNotBlank(item.getDisputeType()));
        helper.setText(R.id.tv_content,item.getFaultDescription());
        helper.setText(R.id.tv_time, DateUtils.toDateString(item.getFaultTime()));
        // Passing false to setGone always hides the handle button in this list.
        helper.setGone(R.id.btn_handle, false);
    }
}

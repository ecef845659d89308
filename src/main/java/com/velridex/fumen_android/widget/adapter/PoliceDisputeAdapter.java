/*
 * Binds dispute feedback records: the dispute type as the title, hidden when blank, plus the
 * description and the fault date. The handle button's clicks go to the adapter's child click
 * listener.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.StringUtils;

public class PoliceDisputeAdapter extends BaseQuickAdapter<GetQmFeedbackRecord, BaseViewHolder> {

    public PoliceDisputeAdapter() {
        super(R.layout.item_dispute);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetQmFeedbackRecord item) {
        helper.setText(R.id.tv_title, item.getDisputeType());
        helper.setGone(R.id.tv_title, StringUtils.isNotBlank(item.getDisputeType()));
        helper.setText(R.id.tv_content, item.getFaultDescription());
        helper.setText(R.id.tv_time, DateUtils.toDateString(item.getFaultTime()));
        helper.addOnClickListener(R.id.btn_handle);
        // The handle button shows only for unprocessed records (status 0). Any other status hides
        // it, so processed records cannot be handled again from the row.
        helper.setGone(R.id.btn_handle,item.getProcessingStatus() ==0);
    }
}

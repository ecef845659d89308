/*
 * Binds feedback records to rows with a question line, an optional content line, a date and a
 * handle button. Clicks on the button go to the adapter's child-click listener.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.StringUtils;

public class FeedbackHandleAdapter extends BaseQuickAdapter<GetQmFeedbackRecord, BaseViewHolder> {
    public FeedbackHandleAdapter() {
        super(R.layout.item_feedback_handle);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetQmFeedbackRecord item) {
        // With no dispute type, the fault description takes the question slot and the content line
        // is hidden. Otherwise the type becomes the question and the description fills the content
        // line.
        if (StringUtils.isBlank(item.getDisputeType())) {
            helper.setText(R.id.tv_question, item.getFaultDescription());
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setText(R.id.tv_question, item.getDisputeType());
            helper.setText(R.id.tv_content, item.getFaultDescription());
            helper.setGone(R.id.tv_content, true);
        }
        helper.setText(R.id.tv_time, DateUtils.toDateString(item.getFaultTime()));
        helper.addOnClickListener(R.id.btn_handle);
        // setGone shows the view when passed true, so the handle button appears only while
        // processingStatus is 0.
        helper.setGone(R.id.btn_handle, item.getProcessingStatus() == 0);
    }
}

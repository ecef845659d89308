/*
 * Binds feedback records to rows with a description, a date and a status button whose label and
 * colours depend on processingStatus. Clicks on the button go to the adapter's child-click
 * listener.
 */
package com.velridex.fumen_android.widget.adapter;

import androidx.core.content.ContextCompat;

import com.alooa.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.library.util.DateUtils;

public class ManLostAdapter extends BaseQuickAdapter<GetQmFeedbackRecord, BaseViewHolder> {
    public ManLostAdapter() {
        super(R.layout.item_citizen_lost_progress);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetQmFeedbackRecord item) {
        helper.setText(R.id.tv_question, item.getFaultDescription());
        helper.setText(R.id.tv_time, DateUtils.toDateString(item.getFaultTime()));
        helper.addOnClickListener(R.id.btn_handle);

        RadiusTextView radiusTextView = helper.getView(R.id.btn_handle);

        // Status 0 gets the no-feedback label in grey. Any other value gets the fed-back label in
        // blue, with both colours set through the button's delegate.
        if (item.getProcessingStatus() == 0) {
            radiusTextView.setText(R.string.btn_no_feedback);
            radiusTextView.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E0E0E0));
            radiusTextView.getDelegate().setTextColor(ContextCompat.getColor(mContext, R.color.color_font_gray));
        } else {
            radiusTextView.setText(R.string.btn_fed_back);
            radiusTextView.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.alpha_10_blue));
            radiusTextView.getDelegate().setTextColor(ContextCompat.getColor(mContext, R.color.color_font_blue));
        }
    }
}

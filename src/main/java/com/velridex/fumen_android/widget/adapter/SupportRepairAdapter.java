/*
 * Binds feedback records to rows showing the fault description and its formatted time, with a
 * handle button only for records not yet processed.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.library.util.DateUtils;

public class SupportRepairAdapter extends BaseQuickAdapter<GetQmFeedbackRecord, BaseViewHolder> {
    public SupportRepairAdapter() {
        super(R.layout.item_support_repair);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetQmFeedbackRecord item) {
        holder.setText(R.id.tv_question,item.getFaultDescription());
        holder.setText(R.id.tv_time, DateUtils.toDateString(item.getFaultTime()));
        // Status 0 shows the button and wires its clicks to the child click listener; any other
        // status removes it from the layout.
        if(item.getProcessingStatus() == 0)//未处理
        {
            holder.setVisible(R.id.btn_handle,true);
            holder.addOnClickListener(R.id.btn_handle);
        }else{
            holder.setGone(R.id.btn_handle,false);
        }
    }
}

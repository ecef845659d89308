/*
 * Fills a feedback row from a GetQmFeedbackRecord: the fault description, the fault time formatted
 * as a date, and a status label whose text and color depend on processingStatus.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.library.util.DateUtils;

import java.util.List;

public class NewCannotOpenAdapter extends BaseQuickAdapter<GetQmFeedbackRecord, BaseViewHolder> {

    public NewCannotOpenAdapter(List<GetQmFeedbackRecord> data) {
        super(R.layout.item_feedback,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetQmFeedbackRecord item) {
        helper.setText(R.id.tv_question,item.getFaultDescription());
        helper.setText(R.id.tv_time , DateUtils.toDateString(item.getFaultTime()));
        // Only 0 counts as unprocessed and gets the tangerine label. Any other value, such as 1 or
        // 2, falls to the gray processed label.
        if(item.getProcessingStatus() == 0){
            //未处理
            helper.setText(R.id.task_status,"未处理");
            helper.setTextColor(R.id.task_status,mContext.getResources().getColor(R.color.color_btn_tangerine));
        }else{//已处理
            helper.setText(R.id.task_status,"已处理");
            helper.setTextColor(R.id.task_status,mContext.getResources().getColor(R.color.color_font_gray));
        }
    }
}

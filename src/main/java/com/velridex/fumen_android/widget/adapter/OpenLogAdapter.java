/*
 * Binds each OpenRecord to an open-log row: the door name, the open type as the label, and the
 * open time.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.OpenRecord;
import com.velridex.library.util.DateUtils;

public class OpenLogAdapter extends BaseQuickAdapter<OpenRecord, BaseViewHolder> {

    public OpenLogAdapter() {
        super(R.layout.item_open_log);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenRecord item) {
        helper.setText(R.id.tv_name, item.getDoorName());
        helper.setText(R.id.tv_label, item.getOpenType());
        // Formats with DateUtils.toTimeString, whereas the feedback adapters use toDateString.
        helper.setText(R.id.tv_time, DateUtils.toTimeString(item.getOpenTime()));
    }
}

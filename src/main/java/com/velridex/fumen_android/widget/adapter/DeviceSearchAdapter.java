/*
 * Renders Door search results with a name, an optional tip and an open button whose taps go to the
 * adapter's item-child click listener.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.Door;
import com.velridex.library.util.StringUtils;

public class DeviceSearchAdapter extends BaseQuickAdapter<Door, BaseViewHolder> {

    public DeviceSearchAdapter() {
        super(R.layout.adapter_item_device_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, Door item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_tip, item.tip);
        // BaseViewHolder.setGone's flag means visible, so the tip shows only when
        // StringUtils.isNotBlank(tip) holds and collapses otherwise.
        helper.setGone(R.id.tv_tip, StringUtils.isNotBlank(item.tip));
        helper.addOnClickListener(R.id.btn_open);
    }
}

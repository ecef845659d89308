/*
 * Supplies rows inflated from the item_home_msg layout, one row per string in the list.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;

public class HomeMsgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HomeMsgAdapter() {
        super(R.layout.item_home_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}

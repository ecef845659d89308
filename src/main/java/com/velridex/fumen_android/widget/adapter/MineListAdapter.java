/*
 * Binds each string map to an option row, using the "title" value as text and the "icon" value as
 * a drawable resource id.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;

import java.util.Map;

public class MineListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public MineListAdapter() {
        super(R.layout.item_mine_option);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tv_mine_title, item.get("title"));
        // Integer.parseInt needs "icon" to hold a decimal integer; a missing or non-numeric value
        // throws.
        helper.setImageResource(R.id.iv_mine_icon, Integer.parseInt(item.get("icon")));
    }

}

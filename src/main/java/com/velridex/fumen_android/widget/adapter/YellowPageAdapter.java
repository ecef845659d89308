/*
 * Binds each yellow-page entry to a row with its name and all its phone numbers joined one per
 * line, e.g. tels "123" and "456" show as two lines.
 */
package com.velridex.fumen_android.widget.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.YellowPage;

public class YellowPageAdapter extends BaseQuickAdapter<YellowPage, BaseViewHolder> {
	public YellowPageAdapter() {
		super(R.layout.item_yellow_page);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, YellowPage item) {
		helper.setText(R.id.tv_name, item.name);
		helper.setText(R.id.tv_tel, TextUtils.join("\n", item.tels));
	}
}

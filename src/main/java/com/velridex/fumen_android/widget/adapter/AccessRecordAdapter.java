/*
 * Binds each access record to a list row, showing its address, optional type label, record time
 * and face photo, and reports taps on the photo as child clicks.
 */
package com.velridex.fumen_android.widget.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.UnitRecordItem;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.StringUtils;

public class AccessRecordAdapter extends BaseQuickAdapter<UnitRecordItem, BaseViewHolder> {


    public AccessRecordAdapter() {
        super(R.layout.item_together_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitRecordItem item) {
        helper.setText(R.id.tv_name, item.getAddress());
        helper.setText(R.id.tv_label, item.getType());
        // setGone shows the label only when the type is not blank, so an empty type leaves no
        // blank label in the row.
        helper.setGone(R.id.tv_label, StringUtils.isNotBlank(item.getType()));
        helper.setText(R.id.tv_time, item.getRecordTime());
        AppCompatImageView imageView = helper.getView(R.id.iv_avatar);
        GlideUtils.display(mContext, imageView, item.getFacePhoto());
        // Registers the photo as a clickable child, so taps on it reach the adapter's child-click
        // listener rather than the row's item-click listener.
        helper.addOnClickListener(R.id.iv_avatar);
    }
}

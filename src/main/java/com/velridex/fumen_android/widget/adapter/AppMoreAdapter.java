/*
 * Shows each app entry as a text label with its icon drawn above the text, in a grid cell.
 */
package com.velridex.fumen_android.widget.adapter;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.AppBean;

public class AppMoreAdapter extends BaseQuickAdapter<AppBean, BaseViewHolder> {

    public AppMoreAdapter() {
        super(R.layout.item_app_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppBean item) {
        AppCompatTextView textView = helper.getView(R.id.tv);
        textView.setText(item.getName());
        Drawable drawable = mContext.getResources().getDrawable(item.getDrawableResId());
        // setCompoundDrawables draws only within the bounds the drawable already has, so they are
        // set to its intrinsic size here; without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}

/*
 * Shows each AppBean as a text label with its drawable drawn above the text, using
 * BaseQuickAdapter for inflation and list storage.
 */
package com.velridex.fumen_android.widget.adapter;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.AppBean;

public class DoorAppAdapter extends BaseQuickAdapter<AppBean, BaseViewHolder> {

    public DoorAppAdapter() {
        super(R.layout.item_door_app);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppBean item) {
        AppCompatTextView textView = helper.getView(R.id.tv);
        textView.setText(item.getName());
        Drawable drawable  = mContext.getResources().getDrawable(item.getDrawableResId());

        // setCompoundDrawables uses the drawable's own bounds, so they are set to its intrinsic
        // size first; otherwise the drawable would have zero size.
        drawable.setBounds( 0, 0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

}

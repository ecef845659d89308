/*
 * Shows each GetQuestionSquared item as a text label with an icon above it. The icon is found by
 * treating the item's icon string as the name of a mipmap resource.
 */
package com.velridex.fumen_android.widget.adapter;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQuestionSquared;

public class FaqAppAdapter extends BaseQuickAdapter<GetQuestionSquared, BaseViewHolder> {
    public FaqAppAdapter() {
        super(R.layout.item_app_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetQuestionSquared item) {
        AppCompatTextView tv = helper.getView(R.id.tv);
        tv.setText(item.getCname());

        Drawable drawable = getDrawable(item.getIcon());
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds as given, so they are first set to
            // its intrinsic size. The top slot places the icon above the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    public Drawable getDrawable(String resName) {
        try {
            // getIdentifier returns 0 for an unknown name and getDrawable then throws. The catch
            // turns that into null, so the row keeps its text without an icon.
            int resID = mContext.getResources().getIdentifier(resName, "mipmap", mContext.getPackageName());
            return mContext.getResources().getDrawable(resID);
        } catch (Exception e) {
        }
        return null;
    }
}

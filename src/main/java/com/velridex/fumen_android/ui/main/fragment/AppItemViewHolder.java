/*
 * Binds one app function into a list row, showing its icon resource and its name.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.AppFunction;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewHolder;

public class AppItemViewHolder extends BaseRecyclerViewHolder<AppFunction> {

    public AppItemViewHolder(Context context, int layoutId, ViewGroup parent, int position) {
        super(context, layoutId, parent, position);
    }

    @Override
    public void refreshData(AppFunction functionModel, int position) {
        super.refreshData(functionModel, position);
        // Both views are looked up again on every bind rather than cached. The row layout must
        // therefore contain image_view and text_view, or the calls that follow fail on null.
        ImageView imageView = itemView.findViewById(R.id.image_view);
        imageView.setImageResource(functionModel.getResID());
        TextView textView = itemView.findViewById(R.id.text_view);
        textView.setText(functionModel.getName());
    }

}

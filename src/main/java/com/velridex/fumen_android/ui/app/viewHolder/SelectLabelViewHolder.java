/*
 * Recycler view holder for a selectable label row: it shows the label name and shows the check
 * image only while the item is selected.
 */
package com.velridex.fumen_android.ui.app.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewHolder;
import com.velridex.fumen_android.widget.bean.UserLabelBean;

public class SelectLabelViewHolder extends BaseRecyclerViewHolder<UserLabelBean> {

    public SelectLabelViewHolder(Context mContext, int resId, ViewGroup viewGroup, int viewType) {
        super(mContext, resId, viewGroup, viewType);
    }

    @Override
    public void refreshData(UserLabelBean data, int position) {
        // Views are looked up on every refresh; isSelected true makes the image VISIBLE, false
        // makes it GONE so it takes no space in the row.
        super.refreshData(data, position);
        ((TextView) itemView.findViewById(R.id.label_name_view)).setText(data.labelName);
        ((ImageView) itemView.findViewById(R.id.select_image_view)).setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
    }
}

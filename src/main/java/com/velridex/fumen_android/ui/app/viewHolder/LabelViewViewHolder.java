/*
 * Shows one UserLabel tag by giving it to the generated binding's label variable.
 */
package com.velridex.fumen_android.ui.app.viewHolder;

import android.content.Context;
import android.view.ViewGroup;

import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.databinding.ViewLabelViewItemBinding;
import com.velridex.fumen_android.widget.adapter.BaseBindRecyclerViewHolder;

public class LabelViewViewHolder extends BaseBindRecyclerViewHolder<UserLabel, ViewLabelViewItemBinding> {
    public LabelViewViewHolder(Context context, int layoutRes, ViewGroup root, int position) {
        super(context, layoutRes, root, position);
    }

    @Override
    public void refreshData(UserLabel data, int position) {
        super.refreshData(data, position);
        // The binding variable is replaced on every rebind, so recycled rows show the new label.
        dataBinding.setLabel(data);
    }
}

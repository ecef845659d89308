/*
 * Recycler view holder that shows a SectionData item by handing it to the generated
 * ViewSectionBinding, so the layout's section variable drives what the row displays.
 */
package com.velridex.fumen_android.ui.app.viewHolder;

import android.content.Context;
import android.view.ViewGroup;

import com.velridex.fumen_android.bean.SectionData;
import com.velridex.fumen_android.databinding.ViewSectionBinding;
import com.velridex.fumen_android.widget.adapter.BaseBindRecyclerViewHolder;

public class SectionViewHolder extends BaseBindRecyclerViewHolder<SectionData, ViewSectionBinding> {

    public SectionViewHolder(Context mContext, int resId, ViewGroup viewGroup, int viewType) {
        super(mContext, resId, viewGroup, viewType);
    }

    @Override
    public void refreshData(SectionData data, int position) {
        super.refreshData(data, position);
        // Runs after the base refresh, so the binding receives the same item the base class just
        // handled for this position.
        dataBinding.setSection(data);
    }

}

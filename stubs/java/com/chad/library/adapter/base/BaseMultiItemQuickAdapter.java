/* Stand-in for the unserved com.chad.library BaseRecyclerViewAdapterHelper 2.x API: only the members this app calls. */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** Adapter whose rows pick their layout from each item's type (registered with addItemType). */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        int layout = mLayouts.get(viewType, -1);
        // An unregistered item type throws here in this stub; the library instead hands back a
        // layout id that does not exist, and the failure only comes when that id is inflated.
        if (layout == -1) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return layout;
    }
}

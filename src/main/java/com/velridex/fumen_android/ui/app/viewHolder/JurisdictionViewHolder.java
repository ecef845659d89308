/*
 * Holds Jurisdiction rows; the constructor only forwards its arguments to BaseRecyclerViewHolder,
 * with no binding code of its own.
 */
package com.velridex.fumen_android.ui.app.viewHolder;

import android.content.Context;
import android.view.ViewGroup;

import com.velridex.fumen_android.bean.Jurisdiction;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewHolder;

public class JurisdictionViewHolder extends BaseRecyclerViewHolder<Jurisdiction> {
    public JurisdictionViewHolder(Context context, int layoutRes, ViewGroup root, int position) {
        super(context, layoutRes, root, position);
    }
}

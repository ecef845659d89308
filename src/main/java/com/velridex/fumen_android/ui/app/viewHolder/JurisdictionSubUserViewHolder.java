/*
 * Renders one nested JurisdictionUser inside an expanded parent row by setting the binding's user
 * variable.
 */
package com.velridex.fumen_android.ui.app.viewHolder;

import android.content.Context;
import android.view.ViewGroup;

import com.velridex.fumen_android.bean.JurisdictionUser;
import com.velridex.fumen_android.databinding.ViewJurisdictionUserSubViewItemBinding;
import com.velridex.fumen_android.widget.adapter.BaseBindRecyclerViewHolder;

public class JurisdictionSubUserViewHolder extends BaseBindRecyclerViewHolder<JurisdictionUser, ViewJurisdictionUserSubViewItemBinding> {
    public JurisdictionSubUserViewHolder(Context context, int layoutRes, ViewGroup root, int position) {
        super(context, layoutRes, root, position);
    }

    @Override
    public void refreshData(JurisdictionUser data, int position) {
        super.refreshData(data, position);
        // Called for each sub-user row the parent adapter binds; this holder has no click
        // handling.
        dataBinding.setUser(data);
    }
}

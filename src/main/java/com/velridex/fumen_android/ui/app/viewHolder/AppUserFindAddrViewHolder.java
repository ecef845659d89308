/*
 * Holds UserAddr rows; the constructor only forwards the layout, parent and position to
 * BaseRecyclerViewHolder, with no binding code of its own.
 */
package com.velridex.fumen_android.ui.app.viewHolder;

import android.content.Context;
import android.view.ViewGroup;

import com.velridex.fumen_android.bean.UserAddr;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewHolder;

public class AppUserFindAddrViewHolder extends BaseRecyclerViewHolder<UserAddr> {
    public AppUserFindAddrViewHolder(Context context, int layoutRes, ViewGroup root, int position) {
        super(context, layoutRes, root, position);
    }
}

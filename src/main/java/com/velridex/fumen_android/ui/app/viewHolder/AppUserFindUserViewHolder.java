/*
 * Displays one UserDetailInfo row by giving the item to the generated data binding.
 */
package com.velridex.fumen_android.ui.app.viewHolder;

import android.content.Context;
import android.view.ViewGroup;

import com.velridex.fumen_android.bean.UserDetailInfo;
import com.velridex.fumen_android.databinding.ViewAppUserFindUserItemBinding;
import com.velridex.fumen_android.widget.adapter.BaseBindRecyclerViewHolder;

public class AppUserFindUserViewHolder extends BaseBindRecyclerViewHolder<UserDetailInfo,ViewAppUserFindUserItemBinding> {
    public AppUserFindUserViewHolder(Context context, int layoutRes, ViewGroup root, int position) {
        super(context, layoutRes, root, position);
    }

    @Override
    public void refreshData(UserDetailInfo data, int position) {
        super.refreshData(data, position);
        // Runs after super.refreshData, so the layout's userInfo variable is replaced on every
        // rebind.
        dataBinding.setUserInfo(data);
    }
}

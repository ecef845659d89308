/*
 * Renders a JurisdictionUser row with a collapsible nested list of its sub-users. The constructor
 * builds the inner RecyclerView once per holder. refreshData rebinds the row and wires the arrow
 * so that a tap flips the item's expand flag and calls showSubData. showSubData refills the
 * sub-user list, notifies the inner adapter and sizes the inner list by hand.
 */
package com.velridex.fumen_android.ui.app.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.JurisdictionUser;
import com.velridex.fumen_android.databinding.ViewJurisdictionUserViewItemBinding;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.util.Utils;
import com.velridex.fumen_android.widget.adapter.BaseBindRecyclerViewHolder;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewAdapter;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewHolder;
import com.velridex.fumen_android.widget.adapter.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class JurisdictionUserViewHolder extends BaseBindRecyclerViewHolder<JurisdictionUser, ViewJurisdictionUserViewItemBinding> {

    private BaseRecyclerViewAdapter adapter;
    /**
     * Backing list of the inner adapter; showSubData refills it in place rather than replacing it.
     */
    private List<JurisdictionUser> subDatas = new ArrayList<>();

    public JurisdictionUserViewHolder(Context context, int layoutRes, ViewGroup root, int position) {
        super(context, layoutRes, root, position);
        dataBinding.subRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        // Gap of 13dp between sub rows, the same spacing counted in the height set by showSubData.
        dataBinding.subRecyclerView.addItemDecoration(new SpaceItemDecoration(this.context, Utils.dip2px(this.context, 13)));
        adapter = new BaseRecyclerViewAdapter<JurisdictionUser>(context, subDatas) {
            @Override
            public BaseRecyclerViewHolder onCreateChildrenViewHolder(ViewGroup parent, int viewType) {
                return new JurisdictionSubUserViewHolder(context, R.layout.view_jurisdiction_user_sub_view_item, parent, viewType);
            }
        };
        dataBinding.subRecyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshData(final JurisdictionUser data, int position) {
        super.refreshData(data, position);
        dataBinding.setUser(data);
        // Rows without sub-users get no arrow listener and are always shown collapsed.
        if (data != null && NullUtils.isNotEmpty(data.getSubUser())) {
            showSubData(data.isExpand());
            dataBinding.itemArrowImageView.setClickable(true);
            dataBinding.itemArrowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag lives on the item, so the chosen state comes back when this row is
                    // rebound after scrolling.
                    data.setExpand(!data.isExpand());
                    showSubData(data.isExpand());
                }
            });
        } else {
            dataBinding.itemArrowImageView.setOnClickListener(null);
            showSubData(false);
        }
    }

    /**
     * Reads the inherited data field, so it relies on refreshData having stored the current item
     * first.
     */
    private void showSubData(boolean visible) {
        if (visible) {
            dataBinding.subRecyclerView.setVisibility(View.VISIBLE);
            subDatas.clear();
            subDatas.addAll(data.getSubUser());
            adapter.notifyDataSetChanged();
            dataBinding.itemDividerLineView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = dataBinding.subRecyclerView.getLayoutParams();
            // Height is one 13sp line per sub-user plus a 13dp gap between each pair; for 3
            // sub-users with both helpers giving 39 px, 39*3 + 2*39 = 195 px.
            lp.height = Utils.sp2px(context, 13) * subDatas.size() + (subDatas.size() - 1) * Utils.dip2px(context, 13);
            dataBinding.subRecyclerView.setLayoutParams(lp);
        } else {
            dataBinding.itemDividerLineView.setVisibility(View.GONE);
            dataBinding.subRecyclerView.setVisibility(View.GONE);
        }
    }
}

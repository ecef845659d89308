/*
 * Shows each Community's text in an item_community row through BaseQuickAdapter, which inflates
 * the layout and holds the list passed to the constructor.
 */
package com.velridex.fumen_android.widget.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.Community;
import com.velridex.library.util.StringUtils;

import java.util.List;

public class CommunityAdapter extends BaseQuickAdapter<Community, BaseViewHolder> {

    public CommunityAdapter(@Nullable List<Community> data) {
        super(R.layout.item_community, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Community community) {

        // The text goes through StringUtils.nullToEmpty before reaching setText.
        helper.setText(R.id.community_name, StringUtils.nullToEmpty(community.getText()));

    }

}

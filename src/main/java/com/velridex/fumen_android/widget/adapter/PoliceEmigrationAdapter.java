/*
 * Binds OrderUser items to emigration rows. Each row gets a round avatar with a placeholder, a
 * name that is hidden when blank, and a house string joined from community, building and unit. It
 * also shows the time and a seal when status is 1. The call button appears only when a phone
 * number exists, and its clicks reach the adapter's child click listener.
 */
package com.velridex.fumen_android.widget.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.StringUtils;

public class PoliceEmigrationAdapter extends BaseQuickAdapter<OrderUser, BaseViewHolder> {

    public PoliceEmigrationAdapter() {
        super(R.layout.item_headline_police_emigration);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderUser item) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv_avatar);
        GlideUtils.displayAvatarRoundCrop(mContext, imageView, item.getAvatar(), R.mipmap.icon_avatar);
        helper.setGone(R.id.btn_call, StringUtils.isNotBlank(item.getPhone()));
        helper.setText(R.id.tv_name, item.getName());
        helper.setGone(R.id.tv_name, StringUtils.isNotBlank(item.getName()));
        // tv_mark is hidden for every item, whatever the data.
        helper.setGone(R.id.tv_mark, false);
        // Null parts become empty strings before joining. Unlike the care adapter, tv_house stays
        // visible even when the result is empty.
        String house = String.format("%s%s%s" , StringUtils.nullToEmpty(item.getCommunityName()), StringUtils.nullToEmpty(item.getBuilding()), StringUtils.nullToEmpty(item.getUnit()));
        helper.setText(R.id.tv_house, house);
        helper.setText(R.id.tv_time, item.getGaoTimeEnd());
        helper.setGone(R.id.iv_seal, item.getStatus() == 1);
        helper.addOnClickListener(R.id.btn_call);
    }
}

/*
 * Binds OrderUser items to immigration rows with a round-cropped avatar and the joined house
 * string. It also sets the time and shows a seal for status 1. It sets no name and registers no
 * child click listeners.
 */
package com.velridex.fumen_android.widget.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.StringUtils;

public class PoliceImmigrationAdapter extends BaseQuickAdapter<OrderUser, BaseViewHolder> {

    public PoliceImmigrationAdapter() {
        super(R.layout.item_headline_police_immigration);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderUser item) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv_avatar);
        GlideUtils.displayAvatarRoundCrop(mContext, imageView, item.getAvatar(), R.mipmap.icon_avatar);
        // Nulls in community, building or unit are replaced by empty strings. For example, "A",
        // "2", null joins to "A2"; all three null gives an empty tv_house that is still shown.
        String house = String.format("%s%s%s" , StringUtils.nullToEmpty(item.getCommunityName()), StringUtils.nullToEmpty(item.getBuilding()), StringUtils.nullToEmpty(item.getUnit()));
        helper.setText(R.id.tv_house, house);
        helper.setText(R.id.tv_time, item.getGaoTimeEnd());
        helper.setGone(R.id.iv_seal, item.getStatus() == 1);
    }
}

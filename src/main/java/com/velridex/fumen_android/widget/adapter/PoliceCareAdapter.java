/*
 * Binds OrderUser items to care rows. It loads a round-cropped avatar with a placeholder, fills
 * the text fields, and hides the house, content, label and call views when their data is blank. A
 * seal is shown when status is 1. Clicks on the call button and the label are registered so the
 * adapter's child click listener receives them.
 */
package com.velridex.fumen_android.widget.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.StringUtils;

public class PoliceCareAdapter extends BaseQuickAdapter<OrderUser, BaseViewHolder> {

    public PoliceCareAdapter() {
        super(R.layout.item_headline_police_care);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderUser item) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv_avatar);
        GlideUtils.displayAvatarRoundCrop(mContext, imageView, item.getAvatar(), R.mipmap.icon_avatar);
        helper.setText(R.id.tv_time, item.getGaoTimeEnd());
        helper.setText(R.id.tv_name, item.getName());
        // Null parts become empty strings, so missing ones simply drop out. For example, community
        // "A", building null and unit "3" give "A3".
        String house = String.format("%s%s%s" , StringUtils.nullToEmpty(item.getCommunityName()), StringUtils.nullToEmpty(item.getBuilding()), StringUtils.nullToEmpty(item.getUnit()));
        helper.setText(R.id.tv_house, house);
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_label, item.getLabelName());
        // setGone with true shows the view and with false removes it from layout. A blank house
        // string therefore hides tv_house entirely.
        helper.setGone(R.id.tv_house, StringUtils.isNotBlank(house));
        helper.setGone(R.id.tv_content, StringUtils.isNotBlank(item.getContent()));
        helper.setGone(R.id.tv_label, StringUtils.isNotBlank(item.getLabelName()));
        helper.setGone(R.id.btn_call, StringUtils.isNotBlank(item.getPhone()));
        // Only status 1 shows the seal image; every other value hides it.
        helper.setGone(R.id.iv_seal, item.getStatus() == 1);
        helper.addOnClickListener(R.id.btn_call);
        helper.addOnClickListener(R.id.tv_label);
    }
}

/*
 * Binds news records to rows with a title and a publish time. When the record has an image, the
 * row also shows a thumbnail and a spacer view.
 */
package com.velridex.fumen_android.widget.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetNewsRecord;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.StringUtils;

public class InfoPublicityAdapter extends BaseQuickAdapter<GetNewsRecord, BaseViewHolder> {
    public InfoPublicityAdapter() {
        super(R.layout.item_service_info_public);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsRecord item) {
        helper.setText(R.id.tv_serivce_title, item.getTitle());
        helper.setText(R.id.tv_serivce_info_time, item.getPublishTime());
        ImageView ivMineIcon = helper.getView(R.id.iv_mine_icon);
        AppCompatTextView tvServiceInfoSpace = helper.getView(R.id.tv_service_info_space);
        // The spacer and thumbnail appear or vanish together, so rows without an image close that
        // gap. The image path goes through M.getImgUrl and is loaded with a rounded crop by
        // GlideUtils.
        if (StringUtils.isNotBlank(item.getImg())) {
            tvServiceInfoSpace.setVisibility(View.VISIBLE);
            GlideUtils.displayRoundCrop(mContext, ivMineIcon, M.getImgUrl(item.getImg()), 5);
            ivMineIcon.setVisibility(View.VISIBLE);
        } else {
            tvServiceInfoSpace.setVisibility(View.GONE);
            ivMineIcon.setVisibility(View.GONE);
        }
    }

}

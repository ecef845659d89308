/*
 * Binds feedback records to rows showing a description, a type tag, a title, a date and a
 * thumbnail of the first attached image.
 */
package com.velridex.fumen_android.widget.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.StringUtils;

public class InfoPushAdapter extends BaseQuickAdapter<GetQmFeedbackRecord, BaseViewHolder> {
    public InfoPushAdapter() {
        super(R.layout.item_headline_citizen_info_push);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetQmFeedbackRecord item) {
        helper.setText(R.id.tv_content, item.getFaultDescription());
        helper.setText(R.id.tv_type, item.getDisputeType());
        // setGone with true shows the view, so the type tag is visible only when the type is
        // non-blank.
        helper.setGone(R.id.tv_type, StringUtils.isNotBlank(item.getDisputeType()));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, DateUtils.toDateString(item.getFaultTime()));
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        if (StringUtils.isNotBlank(item.getImgUuids())) {
            // imgUuids is comma-separated and only the first entry is shown, so "a,b" gives "a".
            String img = TextUtils.split(item.getImgUuids(), ",")[0];
            GlideUtils.displayRoundCrop(mContext, ivAvatar, M.getImgUrl(img), 6);
            ivAvatar.setVisibility(View.VISIBLE);
        } else {
            ivAvatar.setVisibility(View.GONE);
        }
        // The content block is hidden only when both the description and the type are blank.
        helper.setGone(R.id.cl_content, StringUtils.isNotBlank(item.getFaultDescription()) || StringUtils.isNotBlank(item.getDisputeType()));
    }
}

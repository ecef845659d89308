/*
 * Shows one user label's name and its remark entries, plus an optional button for adding a remark.
 * Extras are read in getBundleExtras. initView then fills in the name, wires the button, creates
 * the presenter and requests the details, and the presenter answers through userLabelDetailResult,
 * which rebuilds the remark rows. The details are requested again whenever the
 * "user.add.label.success" event arrives, the event that LabelUpdateActivity posts after a
 * successful add. A watermark view is laid over the content.
 */
package com.velridex.fumen_android.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.bean.UserLabelDetail;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.bean.UserLabelBean;
import com.velridex.widget.watermark.Watermark;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LabelDetailActivity extends SecondaryActivity<LabelDetailPresenter>
        implements LabelDetailContract.View {

    public static final String BUNDLE_SHOW_ADD = "BUNDLE_SHOW_ADD";
    /**
     * The values "userID" and "label" match the literal extras that LabelUpdateActivity reads, so
     * renaming either side breaks the hand-off.
     */
    public static final String BUNDLE_USERID = "userID";

    public static final String BUNDLE_LABEL = "label";

    private boolean isShowAdd; // 是否显示新增按钮
    private String userID;
    private UserLabel label;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText("标签详情");
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        isShowAdd = extras.getBoolean(BUNDLE_SHOW_ADD);
        userID = extras.getString(BUNDLE_USERID);
        // The label extra must be present, because initView dereferences it at once for the name
        // and the label id.
        label = (UserLabel) extras.getSerializable(BUNDLE_LABEL);
    }

    @Override
    public void initView() {
        super.initView();
        TextView labelNameView = (TextView) findViewById(R.id.label_name_view);
        labelNameView.setText(label.getLabelName());

        TextView btnAddLabel = (TextView) findViewById(R.id.btn_add_label);
        btnAddLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LabelDetailActivity.this, LabelUpdateActivity.class);
                intent.putExtra(BUNDLE_USERID, userID);
                // The label is rebuilt as a UserLabelBean because LabelUpdateActivity casts the
                // "label" extra to that type, not to UserLabel.
                intent.putExtra(BUNDLE_LABEL, new UserLabelBean(label.getLabelId(), label.getLabelName(), label.getUserCount()));
                startActivity(intent);
            }
        });
        // The button stays hidden unless the caller passed BUNDLE_SHOW_ADD as true, since
        // Bundle.getBoolean reads a missing key as false.
        btnAddLabel.setVisibility(isShowAdd ? View.VISIBLE : View.GONE);

        // The presenter is created here before the first request and before the event subscription
        // below, which reuses mPresenter for every reload.
        mPresenter = new LabelDetailPresenter((App) getApplication(), this);
        mPresenter.getUserLabelDetail(userID, label.getLabelId());

        // Each add-success event reloads with the same userID and label id, so the list is current
        // after returning from LabelUpdateActivity.
        mRxManager.on(this, "user.add.label.success", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mPresenter.getUserLabelDetail(userID, label.getLabelId());
            }
        });

        // The watermark is added to android.R.id.content after the inflated layout, so it sits as
        // the last child, with text from UserInfoCache.
        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);
    }

    @Override
    public void userLabelDetailResult(List<UserLabelDetail> datas) {
        LinearLayout labelContentLayout = (LinearLayout) findViewById(R.id.label_content_layout);
        // Clearing first makes each result replace the rows instead of appending to them, and a
        // null or empty list leaves the area blank.
        labelContentLayout.removeAllViews();
        if (NullUtils.isNotEmpty(datas)) {
            for (UserLabelDetail item : datas) {
                // Inflates one view_label_mark_item per entry with no parent, fills in the remark,
                // the creator and the formatted date, and adds the rows in list order.
                RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_label_mark_item, null);
                TextView contentViewV = (TextView) contentView.findViewById(R.id.mark_content_view);
                contentViewV.setText(item.getRemark());
                TextView userNameViewV = (TextView) contentView.findViewById(R.id.mark_user_name_view);
                userNameViewV.setText(item.getCreatedBy());
                TextView timeViewV = (TextView) contentView.findViewById(R.id.mark_time_view);
                timeViewV.setText(item.getCreateDateFormat());

                labelContentLayout.addView(contentView);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_label_detail;
    }
}

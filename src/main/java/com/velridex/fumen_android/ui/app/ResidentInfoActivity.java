/*
 * Displays one resident's details and up to two of their labels, with shortcuts to all labels, a
 * full-size face image and a phone call. The user id and show-add flag read in getBundleExtras
 * drive initView, which binds the layout, wires throttled click streams and asks
 * ResidentInfoPresenter for the user details and the labels. The presenter answers through
 * userInfoResult, which stores userDetailInfo for the click handlers, and userInfoLabelResult,
 * which rebuilds the label row via buildLabel. Clicks made before the details arrive do nothing,
 * because each handler checks userDetailInfo first.
 */
package com.velridex.fumen_android.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.UserDetailInfo;
import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.databinding.ActivityResidentInfoBinding;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.ui.other.ImagePagerActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.util.Utils;
import com.velridex.widget.watermark.Watermark;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ResidentInfoActivity extends PrimaryActivity<ResidentInfoPresenter> implements ResidentInfoContract.View {

    /**
     * Extra keys put into the bundles sent to UserAllLabelActivity and LabelDetailActivity.
     */
    public static final String BUNDLE_USERID = "userID";
    public static final String BUNDLE_SHOW_ADD = "BUNDLE_SHOW_ADD";
    private ActivityResidentInfoBinding dataBinding;

    /**
     * Null until userInfoResult runs; every click handler checks it before use.
     */
    private UserDetailInfo userDetailInfo;
    private String userId;

    private boolean isShowAdd;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Bundle.getBoolean gives false for a missing key, so without the extra no add tile is
        // built.
        isShowAdd = extras.getBoolean(BUNDLE_SHOW_ADD);
        userId = extras.getString(BUNDLE_USERID);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resident_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binds mContentView, the content view that is already on screen, rather than inflating a
        // new layout.
        dataBinding = DataBindingUtil.bind(mContentView);
        // 全部标签
        mRxManager.add(RxView.clicks(dataBinding.btnMoreLabel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // throttleFirst upstream keeps only the first click in each one-second
                        // window, so a double tap opens one screen; the id sent is the loaded
                        // record's id, not the userId extra.
                        if (userDetailInfo != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString(ResidentInfoActivity.BUNDLE_USERID, userDetailInfo.getId());
                            bundle.putBoolean(ResidentInfoActivity.BUNDLE_SHOW_ADD, isShowAdd);
                            readyGo(UserAllLabelActivity.class, bundle);
                        }
                    }
                }));

        // 查看头像
        mRxManager.add(RxView.clicks(dataBinding.userFaceView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (userDetailInfo != null) {
                            Bundle bundle = new Bundle();
                            // Sends the loaded face URL under the "image_url" key.
                            bundle.putString("image_url", userDetailInfo.getFaceURL());
                            readyGo(ImagePagerActivity.class, bundle);
                        }
                    }
                }));

        // 打电话
        mRxManager.add(RxView.clicks(dataBinding.mobileView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (userDetailInfo != null) {
                            // The number comes from the loaded record, so nothing is dialled until
                            // the details have arrived.
                            callPhone(userDetailInfo.getPhone());
                        }
                    }
                }));
        mPresenter = new ResidentInfoPresenter((App) getApplication(), this);
        // Details and labels are two independent requests whose results may arrive in either
        // order; the label tiles' handlers cope with labels arriving first by checking
        // userDetailInfo.
        mPresenter.loadUserInfoDetail(userId);
        mPresenter.selectLabelByUserID(userId);

        mRxManager.on(this, "user.add.label.success", new Consumer<String>() {
            @Override
            public void accept(String userID) throws Exception {
                // Reloads labels only when the event's id matches the shown user, once
                // userDetailInfo has loaded.
                if (NullUtils.isNotEmpty(userID) && userDetailInfo != null && userID.equals(userDetailInfo.getId())) {
                    mPresenter.selectLabelByUserID(userId);
                }
            }
        });
        // The watermark is appended to the content root, so it is drawn on top of the existing
        // children.
        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);
    }

    @Override
    public void userInfoResult(UserDetailInfo userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
        // Hands the record to the layout binding and keeps it in userDetailInfo for the click
        // handlers set up above.
        dataBinding.setUserInfo(userDetailInfo);
        // A user with an empty match rate gets no match row; any non-empty rate shows it.
        if (NullUtils.isEmpty(userDetailInfo.getMatchRate())) {
            dataBinding.matchView.setVisibility(View.GONE);
        } else {
            dataBinding.matchView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void userInfoLabelResult(List<UserLabel> data) {
        buildLabel(data);
    }

    /**
     * Rebuilds the label row from scratch: at most two label tiles, then one add tile if isShowAdd
     * is set and fewer than two tiles exist. For example, three labels give two tiles, the
     * more-labels button and no add tile; one label with isShowAdd true gives that tile plus an
     * add tile with a 13 dp left gap.
     */
    private void buildLabel(List<UserLabel> data) {
        // Clearing first stops repeated loads, such as those after "user.add.label.success", from
        // stacking duplicate tiles.
        dataBinding.userLabelLayout.removeAllViews();
        // The more-labels button shows only when there are two or more labels.
        if (NullUtils.isEmpty(data) || data.size() < 2) {
            dataBinding.btnMoreLabel.setVisibility(View.GONE);
        } else {
            dataBinding.btnMoreLabel.setVisibility(View.VISIBLE);
        }
        if (NullUtils.isNotEmpty(data)) {
            // Math.min caps the loop at two tiles however many labels arrive.
            for (int i = 0; i < Math.min(2, data.size()); i++) {
                final UserLabel userLabel = data.get(i);
                // Each tile is 84 by 32 dp, converted to pixels by Utils.dip2px; tiles after the
                // first get a 13 dp left gap.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        Utils.dip2px(ResidentInfoActivity.this, 84),
                        Utils.dip2px(ResidentInfoActivity.this, 32)
                );
                if (i > 0) {
                    ll.leftMargin = Utils.dip2px(ResidentInfoActivity.this, 13);
                }
                // Inflated with no parent, so its layout params are set by hand before it is
                // added.
                TextView text = (TextView) LayoutInflater.from(this).inflate(R.layout.view_user_label_item, null);
                text.setText(userLabel.getLabelName());
                text.setTag(userLabel);
                text.setLayoutParams(ll);
                dataBinding.userLabelLayout.addView(text);

                // Every rebuild adds new click subscriptions to mRxManager for the freshly created
                // tiles.
                mRxManager.add(RxView.clicks(text)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (userDetailInfo == null) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString(ResidentInfoActivity.BUNDLE_USERID, userDetailInfo.getId());
                                // Sends the label captured for this tile as a Serializable under
                                // "label", with the user id and show-add flag.
                                bundle.putSerializable("label", userLabel);
                                bundle.putBoolean(ResidentInfoActivity.BUNDLE_SHOW_ADD, isShowAdd);
                                readyGo(LabelDetailActivity.class, bundle);
                            }
                        }));
            }
        }

        // Without the show-add flag the row holds label tiles only.
        if (!isShowAdd) {
            return;
        }

        // Two label tiles already fill the row, so no add tile is appended.
        if (dataBinding.userLabelLayout.getChildCount() > 1) {
            return;
        }

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                Utils.dip2px(this, 84),
                Utils.dip2px(this, 32)
        );
        // The left gap is needed only when a label tile comes before the add tile.
        if (dataBinding.userLabelLayout.getChildCount() > 0) {
            ll.leftMargin = Utils.dip2px(ResidentInfoActivity.this, 13);
        }
        TextView addText = (TextView) LayoutInflater.from(this).inflate(R.layout.view_user_label_add_item, null);
        addText.setLayoutParams(ll);
        dataBinding.userLabelLayout.addView(addText);
        mRxManager.add(RxView.clicks(addText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (userDetailInfo == null) {
                            return;
                        }
                        Intent intent = new Intent(ResidentInfoActivity.this, SelectLabelActivity.class);
                        // Only the user id is sent and no selectFlag, so taps in
                        // SelectLabelActivity open LabelUpdateActivity instead of posting a
                        // result.
                        intent.putExtra(SelectLabelActivity.BUNDLE_USERID, userDetailInfo.getId());
                        startActivity(intent);
                    }
                }));

    }
}

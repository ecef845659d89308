/*
 * Shows one companion user's profile and the access records they share with an order user, both
 * fetched from the server. Two serializable extras, a WalkUserInfo and an OrderUser, are read in
 * getBundleExtras. initView builds the views and a watermark overlay, then calls
 * onNetworkStateChanged itself so the first two requests go out. Later network changes call it
 * again and repeat both requests. The presenter answers through onUserSearchDetailSuccess, which
 * fills the header, phone and avatar, and onGetPersonWalkWithSuccess, which fills the record list
 * and its count.
 */
package com.velridex.fumen_android.ui.main.app.street;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.FindUserResult;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.bean.UserDetailInfo;
import com.velridex.fumen_android.bean.WalkUserInfo;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetPersonWalkWithResp;
import com.velridex.fumen_android.http.bean.resp.UnitRecordItem;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.other.ImagePagerActivity;
import com.velridex.fumen_android.widget.adapter.AccessRecordAdapter;
import com.velridex.library.enums.NetworkType;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.NetworkUtils;
import com.velridex.widget.MultipleStatusView;
import com.velridex.widget.watermark.Watermark;

/**
 * 同行人信息Activity
 */
public class TogetherUserInfoActivity extends SecondaryActivity<TogetherUserInfoPresenter>
        implements TogetherUserInfoContract.View, BaseQuickAdapter.OnItemChildClickListener {
    private MultipleStatusView mStatusView;
    private AppCompatImageView mIvAvatar;
    private AppCompatTextView mTvHeaderName, mTvName, mTvPhone, mTvTimes, mTvOpenCount, mTvIdNumber;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_together_user_info);
    }

    /**
     * 同行人
     */
    public static final String BUNDLE_WALK = "BUNDLE_WALK";
    /**
     * Key for the OrderUser extra. Both extras are needed, because without either one no request
     * is sent.
     */
    public static final String BUNDLE_ORDER = "BUNDLE_ORDER";
    private WalkUserInfo mWalkUserInfo;
    private OrderUser mOrderUser;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);

        // A missing extra leaves its field null, and onNetworkStateChanged checks for that before
        // requesting anything.
        mWalkUserInfo = (WalkUserInfo) extras.getSerializable(BUNDLE_WALK);
        mOrderUser = (OrderUser) extras.getSerializable(BUNDLE_ORDER);
    }

    @Override
    protected void initView() {
        super.initView();

        mPresenter = new TogetherUserInfoPresenter((App) getApplication(), this);

        mStatusView = (MultipleStatusView) findViewById(R.id.msv);
        // Loading stays visible until onHideLoading or a user-detail answer switches the view to
        // content.
        mStatusView.showLoading();

        mTvHeaderName = (AppCompatTextView) findViewById(R.id.tv_header_name);
        mTvName = (AppCompatTextView) findViewById(R.id.tv_name);
        mTvPhone = (AppCompatTextView) findViewById(R.id.tv_phone);
        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number currently shown, which becomes the fetched phone once
                // onUserSearchDetailSuccess has set it.
                callPhone(mTvPhone.getText().toString());
            }
        });
        mTvTimes = (AppCompatTextView) findViewById(R.id.tv_times);
        mTvOpenCount = (AppCompatTextView) findViewById(R.id.tv_open_count);

        mIvAvatar = (AppCompatImageView) findViewById(R.id.iv_avatar);

        mTvIdNumber = (AppCompatTextView) findViewById(R.id.tv_id_number);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_open_log);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mAdapter = new AccessRecordAdapter();
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mAdapter);

        // The watermark is added to the activity's content view rather than to this layout, so it
        // is drawn over the whole screen.
        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);

        // Called directly so the requests are made on open when the network is already up. The
        // same method runs again on later network changes.
        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_together_userinfo;
    }

    @Override
    public void onNetworkStateChanged(boolean isAvailable, NetworkType networkType) {
        super.onNetworkStateChanged(isAvailable, networkType);
        // With no network nothing is requested, and the status view keeps whatever state it has.
        if (!isAvailable) {
            return;
        }

        if (mWalkUserInfo == null || mOrderUser == null) {
            return;
        }

        // The two requests are issued one after the other and neither waits for the other; each
        // answer fills its own part of the screen.
        mPresenter.userSearchDetail(mWalkUserInfo.getUserId());

        // The walk-with query uses the WalkUserInfo's own id, while the detail query above uses
        // its user id.
        mPresenter.getPersonWalkWith(mOrderUser.getId(), mWalkUserInfo.getId());
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        mStatusView.showContent();
    }

    @Override
    public void onUserSearchDetailSuccess(FindUserResult result) {
        mStatusView.showContent();

        UserDetailInfo user = result.getUser();
        // A result without a user leaves the fields unchanged, although the status view has
        // already been switched to content.
        if (user != null) {
            mTvHeaderName.setText(user.getName());
            mTvName.setText(user.getName());
            mTvIdNumber.setText(user.getCitizenIdNumber());
            mTvPhone.setText(user.getPhone());
            // The count shown here comes from the WalkUserInfo extra, not from the fetched user.
            mTvTimes.setText(mWalkUserInfo.getTimes());

            // The face value is turned into an image URL once and reused for both the thumbnail
            // and the enlarged view. It is final so the click listener can capture it.
            final String face = M.getImgUrl(user.getFace());
            GlideUtils.display(this, mIvAvatar, face);
            mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("image_url", face);
                    readyGo(ImagePagerActivity.class, bundle);
                }
            });
        }
    }

    private AccessRecordAdapter mAdapter;

    @Override
    public void onGetPersonWalkWithSuccess(GetPersonWalkWithResp result) {
        // The list is replaced rather than appended, so a repeated request after a network change
        // does not duplicate rows. The count is read back from the adapter: 3 records format
        // open_log_count with 3.
        mAdapter.setNewData(result.getPersonWalkWith());

        mTvOpenCount.setText(String.format(mContext.getString(R.string.open_log_count), mAdapter.getData().size()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are looked up by adapter position, and a null entry is ignored.
        UnitRecordItem recordItem = mAdapter.getData().get(position);
        if (recordItem == null) {
            return;
        }

        // Only the avatar child view opens the enlarged photo; any other child click does nothing.
        if (view.getId() == R.id.iv_avatar) {
            Bundle bundle = new Bundle();
            bundle.putString("image_url", recordItem.getFacePhoto());
            readyGo(ImagePagerActivity.class, bundle);
        }
    }
}

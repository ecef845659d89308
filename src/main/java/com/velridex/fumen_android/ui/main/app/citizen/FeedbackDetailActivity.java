/*
 * Shows one submitted feedback report, fetched by the id of the "record" extra. initView builds
 * the views in their loading and hidden states. It then calls onNetworkStateChanged with the
 * current network state, so the first fetch starts at once when online. onGetQmFeedbackByIdSuccess
 * fills the text, photo grid and status seal. For an unhandled report it may show a handle button
 * that opens PoliceHandleActivity with the same record. Tapping a photo opens ImagePagerActivity
 * at that photo.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.bean.resp.PmFeedbackVo;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceHandleActivity;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackByIdContract;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackByIdPresenter;
import com.velridex.fumen_android.ui.other.ImagePagerActivity;
import com.velridex.fumen_android.widget.adapter.ShowPhotoAdapter;
import com.velridex.library.enums.NetworkType;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.DensityUtils;
import com.velridex.library.util.NetworkUtils;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailActivity extends SecondaryActivity<GetQmFeedbackByIdPresenter>
        implements GetQmFeedbackByIdContract.View, BaseQuickAdapter.OnItemClickListener {

    public static final String BUNDLE_RECORD = "record";

    private AppCompatTextView mTvName;
    private AppCompatTextView mTvPhone;
    private AppCompatTextView mTvTime;
    private AppCompatImageView mIvSeal;
    private AppCompatTextView mTvHouseAddress;
    private RecyclerView mRecyclerView;
    private AppCompatTextView mTvFaultDesc;
    private AppCompatTextView mTvReply;
    private ShowPhotoAdapter mAdapter;
    /**
     * Null when the extra is missing; then no fetch is made and an error message is shown instead.
     */
    private GetQmFeedbackRecord record;
    private LinearLayoutCompat mLayoutReply;
    private AppCompatButton mBtnHandle;
    private MultipleStatusView mStatusView;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_fault_detail);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        record = (GetQmFeedbackRecord) extras.getSerializable(BUNDLE_RECORD);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter = new GetQmFeedbackByIdPresenter((App) getApplication(), this);
        // Cell size is the screen width minus 100dp, split over three columns; a 1080px screen at
        // density 3 gives (1080 - 300) / 3 = 260px.
        mAdapter = new ShowPhotoAdapter((DensityUtils.getScreenWidth() - DensityUtils.dp2px(100)) / 3);
        mAdapter.setOnItemClickListener(this);
        mStatusView = findViewById(R.id.msv);
        // Stays on the loading view until onHideLoading or a result switches it.
        mStatusView.showLoading();
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvTime = findViewById(R.id.tv_time);
        mIvSeal = findViewById(R.id.iv_seal);
        mTvHouseAddress = findViewById(R.id.tv_house_address);
        mTvFaultDesc = findViewById(R.id.tv_fault_desc);
        mRecyclerView = findViewById(R.id.rv_photo);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);
        mLayoutReply = findViewById(R.id.layout_reply);
        // The reply section and handle button start hidden until the report's status is known.
        mLayoutReply.setVisibility(View.GONE);
        mTvReply = findViewById(R.id.tv_handle_reply);
        mBtnHandle = findViewById(R.id.btn_handle);
        mBtnHandle.setVisibility(View.GONE);
        mBtnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("title", R.string.title_fault_handle);
                bundle.putSerializable("record", record);
                bundle.putBoolean("CONTENT_REQUIRED", false);
                readyGo(PoliceHandleActivity.class, bundle);
            }
        });
        // Calling the handler directly triggers the first fetch; when offline nothing is requested
        // and the loading view stays.
        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        // Switches to content whenever the base class hides loading, not only after a successful
        // result.
        mStatusView.showContent();
    }

    @Override
    public void onNetworkStateChanged(boolean isAvailable, NetworkType networkType) {
        if (isAvailable) {
            if (record != null) {
                mPresenter.getQmFeedbackById(record.getId());
            } else {
                showErrMsg(getString(R.string.error_no_data));
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    public void onGetQmFeedbackByIdSuccess(PmFeedbackVo resp) {
        if (resp != null) {
            mStatusView.showContent();
            // The uuids come as one comma-separated string; "a,b" yields two URLs built by
            // M.getImgUrl.
            if (StringUtils.isNotBlank(resp.getImgUuids())) {
                String[] imgUuids = TextUtils.split(resp.getImgUuids(), ",");
                List<String> imageUrls = new ArrayList<>();
                for (String uuid : imgUuids) {
                    imageUrls.add(M.getImgUrl(uuid));
                }
                mAdapter.setNewData(imageUrls);
            }
            // Without uuids the adapter keeps its earlier data, which is empty on first load, so
            // the photo row is hidden.
            if (mAdapter.getData().isEmpty()) {
                findViewById(R.id.tr_photo).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tr_photo).setVisibility(View.VISIBLE);
            }
            mTvName.setText(resp.getName());
            mTvPhone.setText(resp.getPhone());
            mTvTime.setText(DateUtils.toDateString(resp.getFaultTime()));
            // Status 0 shows the unhandled seal and status 1 the handled seal with the reply; any
            // other value hides the seal and leaves the reply and button as they were.
            switch (resp.getProcessingStatus()) {
                case 0:
                    mIvSeal.setImageResource(R.mipmap.icon_seal_unhandled);
                    mLayoutReply.setVisibility(View.GONE);
                    // Staff roles and maintenance staff may handle an unhandled report.
                    GetUserInfoResp userInfo = UserInfoCache.getUserInfo();
                    // The role defaults to 3 when unset; the button shows for any role other than
                    // 3, and for role 3 only when the cached user is marked as maintenance.
                    int role = SPUtils.$().getInt("user_role", 3);
                    boolean maintenance = userInfo != null && userInfo.isApp_maintenance();
                    mBtnHandle.setVisibility(role != 3 || maintenance ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    mIvSeal.setImageResource(R.mipmap.icon_seal_handled);
                    mLayoutReply.setVisibility(View.VISIBLE);
                    mBtnHandle.setVisibility(View.GONE);
                    mTvReply.setText(resp.getPocessingOpinions());
                    break;
                default:
                    mIvSeal.setVisibility(View.GONE);
                    break;
            }
            mTvHouseAddress.setText(resp.getHouseAddress());
            mTvFaultDesc.setText(resp.getFaultDescription());
        } else {
            showErrMsg(getString(R.string.error_no_data));
            mStatusView.showEmpty();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The whole URL list plus the tapped index lets the pager open at the tapped photo.
        bundle.putStringArrayList("image_urls", (ArrayList<String>) mAdapter.getData());
        bundle.putInt("image_index", position);
        readyGo(ImagePagerActivity.class, bundle);
    }
}

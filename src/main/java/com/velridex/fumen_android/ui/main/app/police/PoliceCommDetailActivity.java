/*
 * Shows one feedback record in detail. The GetQmFeedbackRecord from the extras supplies an id,
 * GetQmFeedbackByIdPresenter loads the full PmFeedbackVo for it, and onGetQmFeedbackByIdSuccess
 * fills in the name, phone, address, time, description, photo grid and status seal. The load runs
 * when onNetworkStateChanged reports a connection, and again on each event received under
 * PoliceCommFragment.TAG. An unhandled record offers a button that opens PoliceHandleActivity with
 * the same record. A handled one shows the reply instead. Tapping a photo opens
 * ImagePagerActivity.
 */
package com.velridex.fumen_android.ui.main.app.police;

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
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.http.bean.resp.PmFeedbackVo;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackByIdContract;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackByIdPresenter;
import com.velridex.fumen_android.ui.main.headline.police.PoliceCommFragment;
import com.velridex.fumen_android.ui.other.ImagePagerActivity;
import com.velridex.fumen_android.widget.adapter.ShowPhotoAdapter;
import com.velridex.library.enums.NetworkType;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.DensityUtils;
import com.velridex.library.util.NetworkUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.MultipleStatusView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PoliceCommDetailActivity extends SecondaryActivity<GetQmFeedbackByIdPresenter>
        implements GetQmFeedbackByIdContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Key for the serialized GetQmFeedbackRecord; without it the screen shows a no-data error and
     * never loads.
     */
    public static final String BUNDLE_RECORD = "record";

    private MultipleStatusView mStatusView;
    private AppCompatTextView mTvName;
    private AppCompatTextView mTvPhone;
    private AppCompatTextView mTvHouse;
    private AppCompatTextView mTvTime;
    private AppCompatImageView mIvSeal;
    private AppCompatTextView mTvFaultDesc;
    private LinearLayoutCompat mLayoutReply;
    private AppCompatTextView mTvReply;
    private AppCompatButton mBtnHandle;

    private ShowPhotoAdapter mAdapter;
    private GetQmFeedbackRecord record;
    private String mTitle;
    public static final String BUNDLE_TITLE_STR = "title";
    public static final String BUNDLE_TITLE_ID = "BUNDLE_TITLE_ID";
    public static final String BUNDLE_HANDLE_TITLE = "BUNDLE_HANDLE_TITLE";
    /**
     * Both resource-id extras default to 0, meaning none was given; only values above 0 are used.
     */
    private int mTitleResId;
    private int mHandleTitleResId = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comm_detail;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_police_comm_detail);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // This is null when the extra is missing; onNetworkStateChanged checks for that before
        // loading.
        record = (GetQmFeedbackRecord) extras.getSerializable(BUNDLE_RECORD);
        mTitle = extras.getString(BUNDLE_TITLE_STR);
        mTitleResId = extras.getInt(BUNDLE_TITLE_ID, 0);
        mHandleTitleResId = extras.getInt(BUNDLE_HANDLE_TITLE, 0);
    }

    @Override
    protected void initView() {
        super.initView();
        // A string title from the extras replaces the default. A resource-id title, if also given,
        // is applied after it and wins.
        if (StringUtils.isNotBlank(mTitle)) {
            mTitleBar.setTitleMainText(mTitle);
        }
        if (mTitleResId > 0) {
            mTitleBar.setTitleMainText(mTitleResId);
        }
        mPresenter = new GetQmFeedbackByIdPresenter((App) getApplication(), this);
        // Cell size is the screen width minus 100dp, split across three columns. For example,
        // 1080px at density 3 gives (1080 − 300) / 3 = 260px.
        mAdapter = new ShowPhotoAdapter((DensityUtils.getScreenWidth() - DensityUtils.dp2px(100)) / 3);
        mAdapter.setOnItemClickListener(this);
        mStatusView = findViewById(R.id.msv);
        // The loading state remains until a result arrives or onHideLoading switches to content.
        mStatusView.showLoading();
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvHouse = findViewById(R.id.tv_property_name);
        mTvTime = findViewById(R.id.tv_time);
        mIvSeal = findViewById(R.id.iv_seal);
        mTvFaultDesc = findViewById(R.id.tv_fault_desc);
        RecyclerView recyclerView = findViewById(R.id.rv_photo);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);
        //解决问题答复
        mLayoutReply = findViewById(R.id.layout_reply);
        // The reply block stays hidden unless a handled record arrives.
        mLayoutReply.setVisibility(View.GONE);
        mTvReply = findViewById(R.id.tv_handle_reply);
        //解决问题
        mBtnHandle = findViewById(R.id.btn_handle);
        AppCompatButton mBtnTransfer = findViewById(R.id.btn_transfer);
        mBtnTransfer.setVisibility(View.GONE);
        mBtnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The handle screen gets the custom title id if one was given, else the default,
                // under the int key "title" with the same record.
                bundle.putInt("title", mHandleTitleResId > 0 ? mHandleTitleResId : R.string.title_police_comm_handle);
                bundle.putSerializable("record", record);
                readyGo(PoliceHandleActivity.class, bundle);
            }
        });

        // Loads at once if connected; when offline, nothing happens until a later event runs this
        // check again.
        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
        // Re-runs the connection check on each event under PoliceCommFragment.TAG; the Boolean
        // payload is ignored.
        mRxManager.on(this, PoliceCommFragment.TAG, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
            }
        });
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        mStatusView.showContent();
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected, NetworkType networkType) {
        // When offline this returns without touching the status view, so the loading state stays
        // on screen.
        if (!isConnected) return;
        if (record == null) {
            showErrMsg(getString(R.string.error_no_data));
            return;
        }
        mPresenter.getQmFeedbackById(record.getId());
    }

    @Override
    public void onGetQmFeedbackByIdSuccess(PmFeedbackVo result) {
        if (result == null) {
            showErrMsg(getString(R.string.error_no_data));
            mStatusView.showEmpty();
            return;
        }

        mStatusView.showContent();

        // The comma-separated ids are split and each is passed through M.getImgUrl; for example,
        // "a,b" yields two entries. A blank value leaves the adapter as it was.
        if (StringUtils.isNotBlank(result.getImgUuids())) {
            String[] images = TextUtils.split(result.getImgUuids(), ",");
            List<String> imageList = new ArrayList<>();
            for (String image : images) {
                imageList.add(M.getImgUrl(image));
            }
            mAdapter.setNewData(imageList);
        }

        // The photo section is shown only when the adapter holds at least one image.
        if (mAdapter.getData().isEmpty()) {
            findViewById(R.id.layout_photos).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_photos).setVisibility(View.VISIBLE);
        }

        mTvName.setText(result.getName());
        mTvPhone.setText(result.getPhone());
        mTvHouse.setText(result.getHouseAddress());
        mTvTime.setText(DateUtils.toDateString(result.getFaultTime()));

        int processingStatus = result.getProcessingStatus();
        // Status 0 shows the unhandled seal and the handle button. Status 1 shows the handled seal
        // and the reply text, and hides the button. Any other value hides the seal and leaves the
        // reply and button untouched.
        switch (processingStatus) {
            case 0:
                mIvSeal.setImageResource(R.mipmap.icon_seal_unhandled);
                mLayoutReply.setVisibility(View.GONE);
                mBtnHandle.setVisibility(View.VISIBLE);
                break;
            case 1:
                mIvSeal.setImageResource(R.mipmap.icon_seal_handled);
                //解决问题答复
                mLayoutReply.setVisibility(View.VISIBLE);
                mTvReply.setText(result.getPocessingOpinions());

                mBtnHandle.setVisibility(View.GONE);
                break;
            default:
                mIvSeal.setVisibility(View.GONE);
                break;
        }

        mTvFaultDesc.setText(result.getFaultDescription());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle extras = new Bundle();
        // Passes the full photo list and the tapped index, so the pager opens on that photo.
        extras.putStringArrayList("image_urls", (ArrayList<String>) mAdapter.getData());
        extras.putInt("image_index", position);
        readyGo(ImagePagerActivity.class, extras);
    }
}

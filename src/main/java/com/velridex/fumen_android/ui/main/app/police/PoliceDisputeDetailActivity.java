/*
 * Displays one dispute. The record passed in the starting bundle supplies only an id; the full
 * details are fetched by GetQmFeedbackByIdPresenter and rendered in onGetQmFeedbackByIdSuccess.
 * The status view starts in the loading state and switches to content or empty depending on the
 * response. Photo ids from a comma-separated field become image URLs in a three-column grid, and
 * tapping one opens a pager over all of them. For status 0 results, a stored user role decides
 * whether a handle button leading to PoliceHandleActivity is shown.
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

/**
 * 纠纷详情
 */

public class PoliceDisputeDetailActivity extends SecondaryActivity<GetQmFeedbackByIdPresenter>
        implements GetQmFeedbackByIdContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Callers must store the record under this key; PoliceDisputeHandledFragment uses it with
     * putSerializable.
     */
    public static final String BUNDLE_RECORD = "record";

    /**
     * Null if the bundle lacked the key. onNetworkStateChanged checks for that before it fetches
     * anything.
     */
    private GetQmFeedbackRecord record;
    private ShowPhotoAdapter mAdapter;

    private MultipleStatusView mStatusView;
    private AppCompatTextView mTvName;
    private AppCompatTextView mTvPhone;
    private AppCompatTextView mTvTime;
    private AppCompatImageView mIvSeal;
    private AppCompatTextView mTvHouseAddress;
    private AppCompatTextView mTvDisputeType;
    private LinearLayoutCompat mLayoutFaultDesc;
    private AppCompatTextView mTvFaultDesc;
    private LinearLayoutCompat mLayoutReply;
    private AppCompatTextView mTvReply;
    private AppCompatButton mBtnHandle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_police_dispute_detail;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_dispute_detail);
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
        // The adapter gets a third of the screen width that remains after subtracting 100dp,
        // matching the three-column grid below. For example, a 1080px screen at density 3 gives
        // (1080 - 300) / 3 = 260.
        mAdapter = new ShowPhotoAdapter((DensityUtils.getScreenWidth() - DensityUtils.dp2px(100.0F) ) / 3);
        mAdapter.setOnItemClickListener(this);

        mStatusView = (MultipleStatusView) findViewById(R.id.msv);
        // Stays in the loading state until a response or onHideLoading switches it.
        mStatusView.showLoading();

        mTvName = (AppCompatTextView) findViewById(R.id.tv_name);
        mTvPhone = (AppCompatTextView) findViewById(R.id.tv_phone);
        mTvTime = (AppCompatTextView) findViewById(R.id.tv_time);
        mIvSeal = (AppCompatImageView) findViewById(R.id.iv_seal);
        mTvHouseAddress = (AppCompatTextView) findViewById(R.id.tv_house_address);
        mTvDisputeType = (AppCompatTextView) findViewById(R.id.tv_dispute_type);
        mLayoutFaultDesc = (LinearLayoutCompat) findViewById(R.id.layout_fault_desc);
        mTvFaultDesc = (AppCompatTextView) findViewById(R.id.tv_fault_desc);
        mLayoutReply = (LinearLayoutCompat) findViewById(R.id.layout_reply);
        // The reply block starts hidden and is shown only for status 1 results.
        mLayoutReply.setVisibility(View.GONE);
        mTvReply = (AppCompatTextView) findViewById(R.id.tv_handle_reply);
        mBtnHandle = (AppCompatButton) findViewById(R.id.btn_handle);
        // Forwards the record that was passed in, not the fetched details, together with the
        // mediate-handle title id.
        mBtnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putInt("title", R.string.title_dispute_mediate_handle);
                extras.putSerializable("record", record);
                readyGo(PoliceHandleActivity.class, extras);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_photo);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);

        // Runs the same path used on connectivity changes, so the first fetch happens here only
        // when the network is already available.
        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        // Once loading ends, the content layout is shown whatever the outcome.
        mStatusView.showContent();
    }

    @Override
    public void onNetworkStateChanged(boolean isAvailable, NetworkType networkType) {
        // With no network nothing is requested, and the status view keeps its current state.
        if (!isAvailable) return;
        if (record == null) {
            showErrMsg(getString(R.string.error_no_data));
        } else {
            mPresenter.getQmFeedbackById(record.getId());
        }
    }

    @Override
    public void onGetQmFeedbackByIdSuccess(PmFeedbackVo pmFeedbackVo) {
        // A null result shows the empty state and skips all field binding.
        if (pmFeedbackVo == null) {
            showErrMsg(getString(R.string.error_no_data));
            mStatusView.showEmpty();
            return;
        }
        mStatusView.showContent();

        // When the field is blank, the adapter's existing data is left in place. Otherwise each
        // comma-separated id becomes one URL; for example, "a,b" yields two grid cells.
        if (StringUtils.isNotBlank(pmFeedbackVo.getImgUuids())) {
            String[] imgUuids = TextUtils.split(pmFeedbackVo.getImgUuids(), ",");
            List<String> photoUrls = new ArrayList<>();
            for (String uuid : imgUuids) {
                photoUrls.add(M.getImgUrl(uuid));
            }
            mAdapter.setNewData(photoUrls);
        }

        // The photo row is hidden exactly when the adapter holds no URLs, so it matches the data
        // actually shown.
        if (mAdapter.getData().isEmpty()) {
            findViewById(R.id.tr_photo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tr_photo).setVisibility(View.VISIBLE);
        }

        mTvName.setText(pmFeedbackVo.getName());
        mTvPhone.setText(pmFeedbackVo.getPhone());
        mTvTime.setText(DateUtils.toDateString(pmFeedbackVo.getFaultTime()));
        // Status 0 gets the unhandled seal and status 1 gets the handled seal plus the reply text.
        // Any other value hides the seal and leaves the reply block and button as they were.
        switch (pmFeedbackVo.getProcessingStatus()){
            case 0:
                mIvSeal.setImageResource(R.mipmap.icon_seal_unhandled);
                mLayoutReply.setVisibility(View.GONE);
                // A missing "user_role" defaults to 3, which hides the button; only stored values
                // below 3 show it.
                if (SPUtils.$().getInt("user_role", 3) < 3) {
                    mBtnHandle.setVisibility(View.VISIBLE);
                } else {
                    mBtnHandle.setVisibility(View.GONE);
                }
                break;

            case 1:
                mIvSeal.setImageResource(R.mipmap.icon_seal_handled);
                mLayoutReply.setVisibility(View.VISIBLE);
                mBtnHandle.setVisibility(View.GONE);
                mTvReply.setText(pmFeedbackVo.getPocessingOpinions());
                break;

            default:
                mIvSeal.setVisibility(View.GONE);
                break;
        }
        mTvHouseAddress.setText(pmFeedbackVo.getHouseAddress());
        // The description block is shown for every non-null result, even when its text is empty.
        mLayoutFaultDesc.setVisibility(View.VISIBLE);
        mTvFaultDesc.setText(pmFeedbackVo.getFaultDescription());
        mTvDisputeType.setText(pmFeedbackVo.getDisputeTypeName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle extras = new Bundle();
        // Passes every URL plus the tapped position so the pager can open at that image.
        extras.putStringArrayList("image_urls", (ArrayList<String>) mAdapter.getData());
        extras.putInt("image_index", position);
        readyGo(ImagePagerActivity.class, extras);
    }
}

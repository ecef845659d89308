/*
 * Shows the details of one repair report. The report arrives as a GetQmFeedbackRecord in the
 * extras, and its id is used to fetch the full PmFeedbackVo through the presenter. The flow runs
 * getBundleExtras, then initView, then onNetworkStateChanged, then the presenter, and ends in
 * onGetQmFeedbackByIdSuccess, which fills the text fields, photo grid, status seal, reply area and
 * handle button. The handle button forwards the same record to PoliceHandleActivity, and a photo
 * tap opens ImagePagerActivity at that image.
 */
package com.velridex.fumen_android.ui.main.app.street;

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

/**
 * Describe 公共设施报修详情页面
 */
public class StreetRepairDetailActivity extends SecondaryActivity<GetQmFeedbackByIdPresenter> implements GetQmFeedbackByIdContract.View, BaseQuickAdapter.OnItemClickListener {
    /**
     * Callers such as StreetRepairHandledFragment put the serialized record under this key.
     */
    public static final String BUNDLE_RECORD = "record";
    private GetQmFeedbackRecord record;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_street_repair_detail;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_public_repair_detail);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // record stays null if the key is missing. onNetworkStateChanged then shows an error
        // instead of requesting data.
        record = (GetQmFeedbackRecord) extras.getSerializable(BUNDLE_RECORD);
    }

    private MultipleStatusView mStatusView;
    private AppCompatTextView mTvName;
    private AppCompatTextView mTvPhone;
    private AppCompatTextView mTvTime;
    private AppCompatImageView mIvSeal;
    private AppCompatTextView mTvHouseAddress;
    private AppCompatTextView mTvDisputeType;
    private AppCompatTextView mTvFaultDesc;
    private LinearLayoutCompat mLayoutReply;
    private AppCompatTextView mTvReply;
    private AppCompatButton mBtnHandle;
    private ShowPhotoAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        // The presenter must exist before the onNetworkStateChanged call at the end of initView,
        // which uses it.
        mPresenter = new GetQmFeedbackByIdPresenter((App) getApplication(), this);

        // Cell width is the screen width minus 100dp, split into three columns. For example, a
        // 1080 px screen where 100dp is 300 px gives (1080 - 300) / 3 = 260 px per cell.
        mAdapter = new ShowPhotoAdapter((DensityUtils.getScreenWidth() - DensityUtils.dp2px(100f)) / 3);
        mAdapter.setOnItemClickListener(this);

        mStatusView = findViewById(R.id.msv);
        // The loading state stays until onHideLoading or a successful response switches to the
        // content view.
        mStatusView.showLoading();

        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvTime = findViewById(R.id.tv_time);
        mIvSeal = findViewById(R.id.iv_seal);
        mTvHouseAddress = findViewById(R.id.tv_house_address);
        mTvDisputeType = findViewById(R.id.tv_dispute_type);
        mTvFaultDesc = findViewById(R.id.tv_fault_desc);

        mLayoutReply = findViewById(R.id.layout_reply);
        // The reply area starts hidden and is shown only for a handled report (status 1).
        mLayoutReply.setVisibility(View.GONE);
        mTvReply = findViewById(R.id.tv_handle_reply);

        mBtnHandle = findViewById(R.id.btn_handle);
        mBtnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The title, the record and CONTENT_REQUIRED = false are passed under the keys
                // that PoliceHandleActivity reads.
                bundle.putInt("title", R.string.title_public_repair_handle);
                bundle.putSerializable("record", record);
                bundle.putBoolean("CONTENT_REQUIRED", false);
                readyGo(PoliceHandleActivity.class, bundle);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_photo);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);

        // The first load is started by hand with the current network state. If the device is
        // offline, nothing is requested here and the loading view stays.
        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        mStatusView.showContent();
    }

    @Override
    public void onNetworkStateChanged(boolean isAvailable, NetworkType networkType) {
        // The method returns without any message when there is no network.
        if (!isAvailable) return;
        if (record == null) {   // 默认数据为空错误界面
            showErrMsg(getString(R.string.error_no_data));
            return;
        }
        mPresenter.getQmFeedbackById(record.getId());
    }

    @Override
    public void onGetQmFeedbackByIdSuccess(PmFeedbackVo data) {
        // A null response shows the no-data message and switches the status view to empty.
        if (data == null) {
            showErrMsg(getString(R.string.error_no_data));
            mStatusView.showEmpty();
            return;
        }
        mStatusView.showContent();

        // imgUuids is a comma-separated list, and each entry becomes one URL through M.getImgUrl.
        // For example, "a,b" yields two photos. A blank value leaves the adapter's data as it was.
        if (StringUtils.isNotBlank(data.getImgUuids())) {
            String[] imgUuids = TextUtils.split(data.getImgUuids(), ",");
            List<String> imgUrls = new ArrayList<>();
            for (String imgUuid : imgUuids) {
                imgUrls.add(M.getImgUrl(imgUuid));
            }
            mAdapter.setNewData(imgUrls);
        }
        // The photo row is shown or hidden by what the adapter actually holds, so a report without
        // images has no empty row.
        if (mAdapter.getData().isEmpty()) {
            findViewById(R.id.tr_photo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tr_photo).setVisibility(View.VISIBLE);
        }

        mTvName.setText(data.getName());
        mTvPhone.setText(data.getPhone());
        mTvTime.setText(DateUtils.toDateString(data.getFaultTime()));

        // Status 0 is unhandled and 1 is handled. Any other value hides the seal and leaves the
        // reply and button as they were.
        switch (data.getProcessingStatus()) {
            case 0: // 未处理
                mIvSeal.setImageResource(R.mipmap.icon_seal_unhandled);
                mLayoutReply.setVisibility(View.GONE);
                // 用户角色权限
                if (SPUtils.$().getInt("user_role", 3) < 3) {
                    mBtnHandle.setVisibility(View.VISIBLE);
                } else {
                    mBtnHandle.setVisibility(View.GONE);
                }
                break;
            case 1: // 已处理
                mIvSeal.setImageResource(R.mipmap.icon_seal_handled);
                mLayoutReply.setVisibility(View.VISIBLE);
                mBtnHandle.setVisibility(View.GONE);
                // The handling opinion is shown only for handled reports.
                mTvReply.setText(data.getPocessingOpinions());
                break;
            default:
                mIvSeal.setVisibility(View.GONE);
                break;
        }

        mTvHouseAddress.setText(data.getHouseAddress());
        mTvFaultDesc.setText(data.getFaultDescription());
        mTvDisputeType.setText(data.getDisputeTypeName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The full URL list and the tapped position are passed, so the pager opens at the image
        // that was tapped.
        bundle.putStringArrayList("image_urls", (ArrayList<String>) mAdapter.getData());
        bundle.putInt("image_index", position);
        readyGo(ImagePagerActivity.class, bundle);
    }
}

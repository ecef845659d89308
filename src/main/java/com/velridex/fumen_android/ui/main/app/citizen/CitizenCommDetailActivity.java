package com.velridex.fumen_android.ui.main.app.citizen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.velridex.library.util.StringUtils;
import com.velridex.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 居民查看自己提交的咨询或报修：按 id 从服务器重新加载，显示内容、照片、处理状态和答复，只读。
 */
public class CitizenCommDetailActivity extends SecondaryActivity<GetQmFeedbackByIdPresenter>
        implements GetQmFeedbackByIdContract.View, BaseQuickAdapter.OnItemClickListener {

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

    private ShowPhotoAdapter mAdapter;
    private GetQmFeedbackRecord record;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comm_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // May be absent; onNetworkStateChanged then reports no data instead of loading.
        record = (GetQmFeedbackRecord) extras.getSerializable(BUNDLE_RECORD);
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        // Repair reports (ggssbx) and consultations (jmgt) share this screen; the title follows the type.
        boolean repair = record != null && "ggssbx".equals(record.getProblemType());
        mTitleBar.setTitleMainText(repair ? R.string.title_public_repair_detail : R.string.title_citizen_comm_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter = new GetQmFeedbackByIdPresenter((App) getApplication(), this);
        mAdapter = new ShowPhotoAdapter((DensityUtils.getScreenWidth() - DensityUtils.dp2px(100)) / 3);
        mAdapter.setOnItemClickListener(this);
        mStatusView = findViewById(R.id.msv);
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
        mLayoutReply = findViewById(R.id.layout_reply);
        mLayoutReply.setVisibility(View.GONE);
        mTvReply = findViewById(R.id.tv_handle_reply);
        // The resident only reads the ticket: the staff's handle and transfer buttons stay hidden.
        findViewById(R.id.btn_handle).setVisibility(View.GONE);
        findViewById(R.id.btn_transfer).setVisibility(View.GONE);

        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        mStatusView.showContent();
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected, NetworkType networkType) {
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

        // Image ids come as one comma-separated string, each turned into a full URL.
        if (StringUtils.isNotBlank(result.getImgUuids())) {
            String[] images = TextUtils.split(result.getImgUuids(), ",");
            List<String> imageList = new ArrayList<>();
            for (String image : images) {
                imageList.add(M.getImgUrl(image));
            }
            mAdapter.setNewData(imageList);
        }
        findViewById(R.id.layout_photos).setVisibility(mAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);

        mTvName.setText(result.getName());
        mTvPhone.setText(result.getPhone());
        mTvHouse.setText(result.getHouseAddress());
        mTvTime.setText(DateUtils.toDateString(result.getFaultTime()));

        // 0 unhandled: seal only; 1 handled: seal and the staff's reply; other values hide the seal.
        switch (result.getProcessingStatus()) {
            case 0:
                mIvSeal.setImageResource(R.mipmap.icon_seal_unhandled);
                mLayoutReply.setVisibility(View.GONE);
                break;
            case 1:
                mIvSeal.setImageResource(R.mipmap.icon_seal_handled);
                mLayoutReply.setVisibility(View.VISIBLE);
                mTvReply.setText(result.getPocessingOpinions());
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
        extras.putStringArrayList("image_urls", (ArrayList<String>) mAdapter.getData());
        extras.putInt("image_index", position);
        readyGo(ImagePagerActivity.class, extras);
    }
}

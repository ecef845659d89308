/*
 * Shows one order's details: the avatar, order number, access count, last time, address, analysis
 * text and handling outcome, plus a list of co-residents and an access-record chart. initData
 * first renders the OrderUser from the extras, then asks the presenter for the full record.
 * onOrderGetResult renders that record again and fills the list and chart. The screen also listens
 * for EVENT_BUS_ORDER_HANDLED, so once the handle screen posts it, the order is refetched and the
 * screen switches to its handled layout. The co-resident list's empty view moves from loading to
 * either empty or error.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.bean.WalkUserInfo;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.AppUserResult;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.app.street.TogetherUserInfoActivity;
import com.velridex.fumen_android.ui.other.ImagePagerActivity;
import com.velridex.fumen_android.widget.adapter.AccessRecordChartAdapter;
import com.velridex.fumen_android.widget.adapter.PoliceImmigrationTogetherAdapter;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.watermark.Watermark;

import io.reactivex.functions.Consumer;

public class PoliceImmigrationDetailActivity extends SecondaryActivity<PoliceOrderDetailPresenter> implements PoliceOrderDetailContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Extras key that the incoming OrderUser is read from.
     */
    public static final String BUNDLE_DATA = "BUNDLE_DATA";
    private OrderUser mOrderUser;

    private AppCompatImageView mIvAvatar;

    private AppCompatTextView mTvOrderNumber;
    private AppCompatTextView mTvFrequentAccessDoorName;
    private AppCompatTextView mTvAccessTimes;
    private AppCompatTextView mTvLastTime;
    private AppCompatTextView mTvRemark;
    private AppCompatTextView mTvHandlePerson;
    private AppCompatTextView mTvHandleTime;
    private AppCompatTextView mTvNew;
    private TableRow mTrRemark;
    private TableRow mTrHandlePerson;
    private TableRow mTrHandleTime;
    private TableRow mTrNew;
    /**
     * Seal image, shown only when setData sees status 1.
     */
    private AppCompatImageView mIvSeal;


    private PoliceImmigrationTogetherAdapter mTogetherAdapter;
    private AppCompatTextView mTvTogetherCount;
    /**
     * These three views are swapped in as the list's empty view: loading at start, empty once a
     * result arrives, error on failure.
     */
    private View mViewTogetherLoading;
    private View mViewTogetherEmpty;
    private View mViewTogetherError;

    //访问记录图表
    private AppCompatTextView mTvAccessAnalysisDesc;
    private AccessRecordChartAdapter mChartAdapter;
    private RecyclerView mRvChart;

    private RadiusTextView mBtnHandle;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_police_immigration_detail);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mOrderUser = (OrderUser) extras.getSerializable(BUNDLE_DATA);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter = new PoliceOrderDetailPresenter((App) getApplication(), this);

        mIvSeal = findViewById(R.id.iv_seal);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mIvAvatar.setOnClickListener(this);

        mTvOrderNumber = findViewById(R.id.tv_order_number);
        mTvFrequentAccessDoorName = findViewById(R.id.tv_frequent_access_door);
        mTvAccessTimes = findViewById(R.id.tv_access_times);
        mTvLastTime = findViewById(R.id.tv_last_time);

        mTrNew = findViewById(R.id.tr_new);
        // The four outcome rows start hidden; setData shows them only for status 1.
        mTrNew.setVisibility(View.GONE);
        mTrRemark = findViewById(R.id.tr_remark);
        mTrRemark.setVisibility(View.GONE);
        mTrHandlePerson = findViewById(R.id.tr_handle_person);
        mTrHandlePerson.setVisibility(View.GONE);
        mTrHandleTime = findViewById(R.id.tr_handle_time);
        mTrHandleTime.setVisibility(View.GONE);
        mTvRemark = findViewById(R.id.tv_remark);
        mTvHandlePerson = findViewById(R.id.tv_handle_person);
        mTvHandleTime = findViewById(R.id.tv_handle_time);
        mTvNew = findViewById(R.id.tv_new);

        mBtnHandle = findViewById(R.id.btn_handle);
        mBtnHandle.setOnClickListener(this);

        mTogetherAdapter = new PoliceImmigrationTogetherAdapter();
        mTogetherAdapter.setOnItemClickListener(this);
        mTogetherAdapter.setOnItemChildClickListener(this);

        mTvTogetherCount = findViewById(R.id.tv_together_count);
        // The adapter has no data yet, so this first shows a count of 0. onOrderGetResult rewrites
        // the count later.
        mTvTogetherCount.setText(String.format(mContext.getString(R.string.together_total_count), mTogetherAdapter.getData().size()));

        RecyclerView rvTogether = findViewById(R.id.rv_together);
        rvTogether.setLayoutManager(new LinearLayoutManager(this));
        rvTogether.setHasFixedSize(true);
        rvTogether.setItemAnimator(new DefaultItemAnimator());
        rvTogether.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rvTogether.setAdapter(mTogetherAdapter);

        // Inflated against the list's parent but not attached, so the adapter can show each one as
        // its empty view.
        mViewTogetherLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) rvTogether.getParent(), false);
        mViewTogetherEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvTogether.getParent(), false);
        mViewTogetherError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvTogether.getParent(), false);

        // The loading view stays until onOrderGetResult or onError replaces it.
        mTogetherAdapter.setEmptyView(mViewTogetherLoading);

        //访问记录
        AppCompatTextView mBtnOpenLog = findViewById(R.id.btn_open_log);
        mBtnOpenLog.setOnClickListener(this);
        mTvAccessAnalysisDesc = findViewById(R.id.tv_access_analysis_desc);
        mChartAdapter = new AccessRecordChartAdapter();
        mRvChart = findViewById(R.id.rv_chart);
        mRvChart.setLayoutManager(new LinearLayoutManager(this));
        mRvChart.setHasFixedSize(true);
        mRvChart.setItemAnimator(new DefaultItemAnimator());
        mRvChart.setAdapter(mChartAdapter);


        //添加水印
        mWatermarkView = Watermark.getView(this);
        // The watermark is laid over the whole content root, with text from UserInfoCache.
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no order there is no event subscription and no fetch, so the layout keeps its
        // defaults.
        if (mOrderUser == null) {
            return;
        }
        // The posted OrderUser carries the handled order's id, and refetching it brings the new
        // status and outcome into setData.
        mRxManager.on(this, "EVENT_BUS_ORDER_HANDLED", new Consumer<OrderUser>() {
            @Override
            public void accept(OrderUser orderUser) {
                mPresenter.orderGet(orderUser.getId());
            }
        });

        // The fetch starts first, but the local copy is drawn at once; the fetched order later
        // overwrites it through setData.
        mPresenter.orderGet(mOrderUser.getId());

        setData(mOrderUser);
    }

    @Override
    public void onError(Throwable e) {
        // Whatever the base class does with the error, the co-resident list then shows the error
        // view instead of loading.
        super.onError(e);
        //同住人员加载错误
        mTogetherAdapter.setEmptyView(mViewTogetherError);
    }

    private void setData(OrderUser data) {
        if (data == null) {
            return;
        }

        // Keeping the latest order means the avatar, handle and log clicks pass the freshest data.
        mOrderUser = data;

        //头像
        GlideUtils.displayAvatarRoundCrop(this, mIvAvatar, data.getAvatar(), R.mipmap.icon_avatar);

        //基本信息
        mTvOrderNumber.setText(data.getOrderId());
        mTvAccessTimes.setText(data.getSum());
        mTvLastTime.setText(data.getGaoTimeEnd());
        mTvFrequentAccessDoorName.setText(data.getAddress());

        //访问记录分析
        mTvAccessAnalysisDesc.setText(data.getContent());

        // Status 1 shows the outcome rows and the seal and hides the handle button; every other
        // status does the reverse.
        if (data.getStatus() == 1) {
            mTvRemark.setText(data.getDealOpinion());
            mTvHandlePerson.setText(data.getDealWith());
            // A dealResult of "1" shows 是 (yes); any other value, null included, shows 否 (no).
            mTvNew.setText("1".equals(data.getDealResult()) ? "是" : "否");
            // A deal time of 0 or less leaves the row's earlier text unchanged.
            if (data.getDealTime() > 0) {
                mTvHandleTime.setText(DateUtils.toTimeString(data.getDealTime()));
            }

            mIvSeal.setVisibility(View.VISIBLE);

            mTrRemark.setVisibility(View.VISIBLE);
            mTrHandlePerson.setVisibility(View.VISIBLE);
            mTrHandleTime.setVisibility(View.VISIBLE);
            mTrNew.setVisibility(View.VISIBLE);

            mBtnHandle.setVisibility(View.GONE);
        } else {
            mIvSeal.setVisibility(View.GONE);

            mTrRemark.setVisibility(View.GONE);
            mTrHandlePerson.setVisibility(View.GONE);
            mTrHandleTime.setVisibility(View.GONE);
            mTrNew.setVisibility(View.GONE);

            mBtnHandle.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // The image viewer opens only for a non-blank avatar URL, passed under
                // "image_url".
                if (StringUtils.isNotBlank(mOrderUser.getAvatar())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("image_url", mOrderUser.getAvatar());
                    readyGo(ImagePagerActivity.class, bundle);
                }
                break;
            // The handle screen gets the current order under "BUNDLE_ORDER".
            case R.id.btn_handle:
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_ORDER", mOrderUser);
                readyGo(PoliceImmigrationHandleActivity.class, bundle);
                break;
            case R.id.btn_open_log:
                Bundle d = new Bundle();
                d.putSerializable("BUNDLE_ORDER", mOrderUser);
                readyGo(PoliceOrderAccessRecordActivity.class, d);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderGetResult(AppUserResult result) {
        // If the result has no order, setData returns early and the earlier display stays, but the
        // list and chart below still update.
        setData(result.getOrder());

        // The list is replaced, the count is recomputed, and the empty view is switched from
        // loading to empty, so a zero-length list reads as empty.
        mTogetherAdapter.setNewData(result.getPersonWalkWith());
        mTvTogetherCount.setText(String.format(mContext.getString(R.string.together_total_count), mTogetherAdapter.getData().size()));
        mTogetherAdapter.setEmptyView(mViewTogetherEmpty);

        // The chart is hidden when the unit record is null or empty.
        if (result.getUnitRecord() == null || result.getUnitRecord().isEmpty()) {
            mRvChart.setVisibility(View.GONE);
        } else {
            mRvChart.setVisibility(View.VISIBLE);
            mChartAdapter.setNewData(result.getUnitRecord());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only WalkUserInfo rows open the co-resident screen, which gets both that row and the
        // current order.
        Object o = adapter.getData().get(position);
        if (o instanceof WalkUserInfo) {
            Bundle data = new Bundle();
            data.putSerializable("BUNDLE_WALK", (WalkUserInfo) o);
            data.putSerializable("BUNDLE_ORDER", mOrderUser);
            readyGo(TogetherUserInfoActivity.class, data);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        if (!(o instanceof WalkUserInfo)) {
            return;
        }
        // Only the phone child view acts; it dials that co-resident's number through callPhone.
        if (view.getId() == R.id.tv_phone) {
            callPhone(((WalkUserInfo) o).getPhoneNo());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_police_immigration_detail;
    }
}

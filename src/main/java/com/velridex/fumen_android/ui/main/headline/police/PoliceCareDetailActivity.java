/*
 * Shows one care order: the order passed in the launch bundle is drawn at once, then the presenter
 * refetches that order and its door access records, and each reply redraws the matching part of
 * the screen. The presenter is created in initView, before initData triggers the first loads
 * through onNetworkStateChanged, and the same loads rerun whenever the base class reports a
 * network change. A bus event named EVENT_BUS_ORDER_HANDLED also refetches an order, so a handled
 * order can switch to the layout with seal, remark, handler and time rows.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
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
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.AppUserResult;
import com.velridex.fumen_android.http.bean.resp.GetUnitRecordResp;
import com.velridex.fumen_android.http.bean.resp.UnitRecordItem;
import com.velridex.fumen_android.ui.app.ResidentInfoActivity;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.other.ImagePagerActivity;
import com.velridex.fumen_android.widget.adapter.AccessRecordAdapter;
import com.velridex.library.enums.NetworkType;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.NetworkUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.watermark.Watermark;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

public class PoliceCareDetailActivity extends SecondaryActivity<PoliceCareDetailPresenter> implements
    PoliceCareDetailContract.View, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
    OnLoadMoreListener, OnRefreshListener {

    /**
     * Key under which the caller stores the Serializable OrderUser; onClick reuses the same
     * literal when forwarding the order to the handle and access record screens.
     */
    public static final String BUNDLE_ORDER = "BUNDLE_ORDER";
    // 布局
    private View mViewLoading;
    /**
     * These three views are swapped in as the adapter's empty view: loading until the first reply,
     * error after a failure, and empty once records arrive; the adapter shows whichever is set
     * only while its list has no rows.
     */
    private View mViewEmpty;
    private View mViewError;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Order on screen; first read from the bundle, then replaced by each non-null order the server
     * returns.
     */
    private OrderUser mOrderUser;

    // 基本信息
    private AppCompatImageView mIvSeal;
    private AppCompatTextView mTvOrderNumber;
    private AppCompatTextView mTvPhone;
    private AppCompatImageView mIvAvatar;
    private AppCompatTextView mTvName;
    private AppCompatTextView mTvHouse;
    private AppCompatTextView mTvCareNotify;
    private AppCompatTextView mTvLastTime;

    private TableRow mTrRemark;
    private TableRow mTrHandlePerson;
    private TableRow mTrHandleTime;
    private AppCompatTextView mTvRemark;
    private AppCompatTextView mTvHandlePerson;
    private AppCompatTextView mTvHandleTime;

    private RadiusTextView mBtnHandle;

    private AppCompatTextView mTvOpenCount;
    private AccessRecordAdapter mAdapter;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_police_care_detail);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // getSerializable yields null when the key is absent, and onNetworkStateChanged checks for
        // that before drawing or loading anything.
        mOrderUser = (OrderUser) extras.getSerializable(BUNDLE_ORDER);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must come before initData, whose first onNetworkStateChanged call and bus handler both
        // use mPresenter.
        mPresenter = new PoliceCareDetailPresenter((App) getApplication(), this);
        // 基本信息
        findViewById(R.id.btn_detail).setOnClickListener(this);
        mIvSeal = findViewById(R.id.iv_seal);
        mTvOrderNumber = findViewById(R.id.tv_order_number);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvPhone.setOnClickListener(this);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mIvAvatar.setOnClickListener(this);
        mTvName = findViewById(R.id.tv_name);
        mTvHouse = findViewById(R.id.tv_house);
        mTvCareNotify = findViewById(R.id.tv_care_notify);
        mTvLastTime = findViewById(R.id.tv_last_time);

        mTrRemark = findViewById(R.id.tr_remark);
        // Handling rows start hidden; setData shows them only for an order with status 1.
        mTrRemark.setVisibility(View.GONE);
        mTrHandlePerson = findViewById(R.id.tr_handle_person);
        mTrHandlePerson.setVisibility(View.GONE);
        mTrHandleTime = findViewById(R.id.tr_handle_time);
        mTrHandleTime.setVisibility(View.GONE);
        mTvRemark = findViewById(R.id.tv_remark);
        mTvHandlePerson = findViewById(R.id.tv_handle_person);
        mTvHandleTime = findViewById(R.id.tv_handle_time);

        mBtnHandle = findViewById(R.id.btn_handle);
        mBtnHandle.setOnClickListener(this);

        // 开门记录
        mAdapter = new AccessRecordAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mRefreshLayout = findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // 设置上拉加载监听
        mRefreshLayout.setOnLoadMoreListener(this);
        // 设置下拉刷新监听
        mRefreshLayout.setOnRefreshListener(this);
        // 开门记录：总数
        mTvOpenCount = findViewById(R.id.tv_count);
        // The adapter is still empty here, so the count shows 0 until onGetUnitRecordResult
        // recomputes it.
        mTvOpenCount.setText(String.format(mContext.getString(R.string.open_log_count), mAdapter.getData().size()));
        RecyclerView mRecyclerView = findViewById(R.id.rv_open_log);
        // 布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        // 设置数据的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 添加分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter);
        // loading - view
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        // The loading layout is the first empty view, so the record list shows it until
        // onGetUnitRecordResult or onError replaces it.
        mAdapter.setEmptyView(mViewLoading);

        // watermark
        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ViewGroup content = findViewById(android.R.id.content);
        content.addView(mWatermarkView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_police_care_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // Refetches using the id of the order carried by the event rather than mOrderUser's id;
        // the reply flows through onOrderGetResult into setData.
        mRxManager.on(this, "EVENT_BUS_ORDER_HANDLED", new Consumer<OrderUser>() {

            @Override
            public void accept(OrderUser orderUser) throws Exception {
                mPresenter.orderGet(orderUser.getId());
            }
        });
        // 开始进行网络请求
        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
    }

    @Override
    public void onNetworkStateChanged(boolean networkOk, NetworkType networkType) {
        super.onNetworkStateChanged(networkOk, networkType);
        // Without an order there is no id to request with, so nothing is drawn or loaded.
        if (mOrderUser == null) {
            return;
        }
        // Draws the bundled copy first so the screen is filled before either request answers;
        // every network change repeats all three steps.
        setData(mOrderUser);
        mPresenter.orderGet(mOrderUser.getId());
        mPresenter.getUnitRecord(mOrderUser.getId());
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // A failed request switches the record list to the error layout, which is visible only
        // while that list is empty.
        mAdapter.setEmptyView(mViewError);
    }

    /**
     * Status 1 means handled: seal, remark, handler and time rows appear and the handle button
     * hides; any other status reverses all five. A null order returns early and leaves the last
     * shown order in place.
     */
    private void setData(OrderUser orderUser) {
        if (orderUser == null) {
            return;
        }
        mOrderUser = orderUser;
        // 头像
        GlideUtils.displayAvatarRoundCrop(this, mIvAvatar, orderUser.getAvatar(), R.mipmap.icon_avatar);
        // 所属小区地址
        mTvHouse.setText(orderUser.getAddress());
        // 申请编号
        mTvOrderNumber.setText(orderUser.getOrderId());
        // 联系方式
        mTvPhone.setText(orderUser.getPhone());
        // 结束时间
        mTvLastTime.setText(orderUser.getGaoTimeEnd());
        // 关爱提醒
        mTvCareNotify.setText(orderUser.getContent());
        // 姓名
        mTvName.setText(orderUser.getName());

        // 处理信息
        if (orderUser.getStatus() == 1) {
            mTvRemark.setText(orderUser.getDealOpinion());
            mTvHandlePerson.setText(orderUser.getDealWith());
            // A deal time of 0 or less leaves the time text unchanged even though its row is made
            // visible.
            if (orderUser.getDealTime() > 0) {
                mTvHandleTime.setText(DateUtils.toTimeString(orderUser.getDealTime()));
            }
            // seal
            mIvSeal.setVisibility(View.VISIBLE);
            mTrRemark.setVisibility(View.VISIBLE);
            mTrHandlePerson.setVisibility(View.VISIBLE);
            mTrHandleTime.setVisibility(View.VISIBLE);
            mBtnHandle.setVisibility(View.GONE);
        } else {
            // seal
            mIvSeal.setVisibility(View.GONE);
            mTrRemark.setVisibility(View.GONE);
            mTrHandlePerson.setVisibility(View.GONE);
            mTrHandleTime.setVisibility(View.GONE);
            mBtnHandle.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches by view id: the avatar opens the image viewer only for a non-blank URL, the
        // detail button passes the user id under userID, and the handle and open log buttons pass
        // the whole order under BUNDLE_ORDER.
        switch (view.getId()) {
            case R.id.tv_phone:
                callPhone(mOrderUser.getPhone());
                break;
            case R.id.iv_avatar: {
                if (StringUtils.isNotBlank(mOrderUser.getAvatar())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("image_url", mOrderUser.getAvatar());
                    readyGo(ImagePagerActivity.class, bundle);
                }
                break;
            }
            case R.id.btn_detail: {
                Bundle bundle = new Bundle();
                bundle.putString("userID", mOrderUser.getUserId());
                readyGo(ResidentInfoActivity.class, bundle);
                break;
            }
            case R.id.btn_handle: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_ORDER", mOrderUser);
                readyGo(PoliceCareHandleActivity.class, bundle);
                break;
            }
            case R.id.btn_open_log: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_ORDER", mOrderUser);
                readyGo(PoliceOrderAccessRecordActivity.class, bundle);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onOrderGetResult(AppUserResult appUserResult) {
        // The result's order may be null, which setData ignores, keeping the previous display.
        setData(appUserResult.getOrder());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's own data, so the item matches the tapped row; only
        // its avatar view opens the face photo, other child views do nothing.
        UnitRecordItem item = mAdapter.getData().get(position);
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.iv_avatar) {
            Bundle bundle = new Bundle();
            bundle.putString("image_url", item.getFacePhoto());
            readyGo(ImagePagerActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onGetUnitRecordResult(GetUnitRecordResp resp) {
        // Set before the new data so that an empty record list shows the empty layout instead of
        // the loading one.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(resp.getUnitRecord());
        // Recomputed from the adapter after setNewData, so the count equals the number of records
        // just received.
        mTvOpenCount.setText(String.format(mContext.getString(R.string.open_log_count), mAdapter.getData().size()));
        // All records come in one reply, so both refresh and load-more states are closed and the
        // footer is put into its no-more-data state.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore(false);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }
}

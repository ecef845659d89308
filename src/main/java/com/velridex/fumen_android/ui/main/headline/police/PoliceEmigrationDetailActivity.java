/*
 * Shows one emigration work order to a police user and lets them act on it. The order passed in
 * the launch bundle is drawn at once, then the presenter fetches it again by id, and
 * onOrderGetResult redraws it along with the list of people travelling with the resident. An
 * order-handled event received through mRxManager triggers the same refetch, so the screen
 * refreshes when that event arrives. The order's status decides whether the handling details, seal
 * and moved-out row are shown, or the handle button is shown instead. Clicks open resident
 * details, the avatar viewer, the phone dialer, the handling screen or the access record screen.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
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
import com.velridex.fumen_android.ui.app.ResidentInfoActivity;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.other.ImagePagerActivity;
import com.velridex.fumen_android.widget.adapter.PoliceImmigrationTogetherAdapter;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.watermark.Watermark;

import io.reactivex.functions.Consumer;

// 警官-迁徙详情
public class PoliceEmigrationDetailActivity extends SecondaryActivity<PoliceOrderDetailPresenter> implements PoliceOrderDetailContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    // 详细数据
    public static final String BUNDLE_DATA = "BUNDLE_DATA";

    // 详细数据
    private OrderUser mOrderUser;

    /**
     * Opens the access record screen for whichever order setData last stored.
     */
    private AppCompatTextView mBtnOpenLog;

    /***************处理信息****************/
    private TableRow mTrRemark, mTrHandlePerson, mTrHandleTime;
    // 处理意见
    private AppCompatTextView mTvRemark;
    // 处理人
    private AppCompatTextView mTvHandlePerson;
    // 处理时间
    private AppCompatTextView mTvHandleTime;

    // 已处理印章
    private AppCompatImageView mIvSeal;
    // 头像
    private AppCompatImageView mIvAvatar;
    // 工单号
    private AppCompatTextView mTvOrderNumber;
    // 姓名
    private AppCompatTextView mTvName;
    // 手机
    private AppCompatTextView mTvPhone;
    // 住址
    private AppCompatTextView mTvHouse;
    // 最晚时间
    private AppCompatTextView mTvLastTime;

    /***************是否已经搬离****************/
    private TableRow mTrLeave;
    /**
     * Filled and made visible only for handled orders, from the order's deal result.
     */
    private AppCompatTextView mTvLeave;

    // 底部操作栏
    private RadiusTextView mBtnHandle;

    // 同行人员数量
    private AppCompatTextView mTvTogetherCount;
    // 同行人员适配器
    private PoliceImmigrationTogetherAdapter mTogetherAdapter;
    // 同行人员列表
    private RecyclerView mRvTogether;
    // 加载中
    private View mViewTogetherLoading;
    // 无数据
    private View mViewTogetherEmpty;
    // 错误
    private View mViewTogetherError;

    // 近期打开记录分析说明
    private AppCompatTextView mTvAccessAnalysisDesc;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_police_emigration_detail);
    }

    /**
     * The order arrives as a Serializable under BUNDLE_DATA; when it is absent, mOrderUser stays
     * null and initData returns before subscribing or fetching.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mOrderUser = (OrderUser) extras.getSerializable(BUNDLE_DATA);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_police_emigration_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter must exist before initData, which calls orderGet on it.
        mPresenter = new PoliceOrderDetailPresenter((App) this.getApplication(), this);
        AppCompatTextView btnDetail = findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(this);

        mIvSeal = findViewById(R.id.iv_seal);

        mIvAvatar = findViewById(R.id.iv_avatar);
        mIvAvatar.setOnClickListener(this);
        mTvOrderNumber = findViewById(R.id.tv_order_number);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvPhone.setOnClickListener(this);
        mTvHouse = findViewById(R.id.tv_house);
        mTvLastTime = findViewById(R.id.tv_last_time);

        mTrLeave = findViewById(R.id.tr_leave);
        // All handling rows start hidden, and setData reveals them only when the status is 1.
        mTrLeave.setVisibility(View.GONE);
        mTrRemark = findViewById(R.id.tr_remark);
        mTrRemark.setVisibility(View.GONE);
        mTrHandlePerson = findViewById(R.id.tr_handle_person);
        mTrHandlePerson.setVisibility(View.GONE);
        mTrHandleTime = findViewById(R.id.tr_handle_time);
        mTrHandleTime.setVisibility(View.GONE);
        mTvRemark = findViewById(R.id.tv_remark);
        mTvHandlePerson = findViewById(R.id.tv_handle_person);
        mTvHandleTime = findViewById(R.id.tv_handle_time);
        mTvLeave = findViewById(R.id.tv_leave);

        mBtnHandle = findViewById(R.id.btn_handle);
        mBtnHandle.setOnClickListener(this);

        mTogetherAdapter = new PoliceImmigrationTogetherAdapter();
        mTogetherAdapter.setOnItemClickListener(this);
        mTogetherAdapter.setOnItemChildClickListener(this);
        mTvTogetherCount = findViewById(R.id.tv_together_count);
        // The count label is filled from the adapter's current item count, so it is not blank
        // before the first fetch returns; onOrderGetResult recomputes it.
        mTvTogetherCount.setText(String.format(mContext.getString(R.string.together_total_count), mTogetherAdapter.getData().size()));
        mRvTogether = findViewById(R.id.rv_together);
        mRvTogether.setLayoutManager(new LinearLayoutManager(this));
        mRvTogether.setHasFixedSize(true);
        mRvTogether.setItemAnimator(new DefaultItemAnimator());
        mRvTogether.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvTogether.setAdapter(mTogetherAdapter);
        // Three state views are inflated against the list's parent without being attached, then
        // swapped in as the adapter's empty view: loading here, error in onError, empty after a
        // result.
        mViewTogetherLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRvTogether.getParent(), false);
        mViewTogetherEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRvTogether.getParent(), false);
        mViewTogetherError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRvTogether.getParent(), false);
        mTogetherAdapter.setEmptyView(mViewTogetherLoading);
        mBtnOpenLog = findViewById(R.id.btn_open_log);
        mBtnOpenLog.setOnClickListener(this);

        mTvAccessAnalysisDesc = findViewById(R.id.tv_access_analysis_desc);

        // The watermark view carries the cached watermark text and is added on top of the whole
        // content area.
        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);
    }

    @Override
    protected void initData() {
        super.initData();

        // Without an order there is no id to fetch, so no event subscription or request is made.
        if (mOrderUser == null) {
            return;
        }

        // Each order-handled event refetches by the id of the order carried in the event, not by
        // mOrderUser's id.
        mRxManager.on(this, "EVENT_BUS_ORDER_HANDLED", new Consumer<OrderUser>() {
            @Override
            public void accept(OrderUser order) {
                mPresenter.orderGet(order.getId());
            }
        });

        // The request is sent first and the passed-in copy is drawn right away, so the header
        // shows content until the fetched order overwrites it through setData.
        mPresenter.orderGet(mOrderUser.getId());
        setData(mOrderUser);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // Only the companion list switches to its error view; the header keeps whatever setData
        // last drew.
        mTogetherAdapter.setEmptyView(mViewTogetherError);
    }

    // 设置数据
    private void setData(OrderUser order) {
        if (order == null) {
            return;
        }
        // Storing the order here means later clicks use the freshest copy, whether it came from
        // the bundle or from the fetch.
        mOrderUser = order;
        GlideUtils.displayAvatarRoundCrop(this, mIvAvatar, order.getAvatar(), R.mipmap.icon_avatar);
        mTvOrderNumber.setText(order.getOrderId());
        mTvPhone.setText(order.getPhone());
        mTvHouse.setText(order.getAddress());
        mTvLastTime.setText(order.getGaoTimeEnd());
        mTvName.setText(order.getName());
        mTvAccessAnalysisDesc.setText(order.getContent());
        // Status 1 is treated as handled; any other value takes the pending branch, which hides
        // the handling details and shows the handle button.
        if (order.getStatus() == 1) {
            mTvRemark.setText(order.getDealOpinion());
            mTvHandlePerson.setText(order.getDealWith());
            // 是否已搬离：1 已搬离，其他 未搬离
            if("1".equals(order.getDealResult())){
                mTvLeave.setTextColor(ContextCompat.getColor(this, R.color.color_font_green));
                mTvLeave.setText("已搬离");
            }else {
                mTvLeave.setTextColor(ContextCompat.getColor(this, R.color.color_font_blue));
                mTvLeave.setText("未搬离");
            }
            // Only a positive deal time is formatted, so a zero time leaves the handle-time text
            // unchanged.
            if (order.getDealTime() > 0) {
                mTvHandleTime.setText(DateUtils.toTimeString(order.getDealTime()));
            }
            mIvSeal.setVisibility(View.VISIBLE);
            mTrRemark.setVisibility(View.VISIBLE);
            mTrHandlePerson.setVisibility(View.VISIBLE);
            mTrHandleTime.setVisibility(View.VISIBLE);

            mTrLeave.setVisibility(View.VISIBLE);
            // A handled order shows no handle button.
            mBtnHandle.setVisibility(View.GONE);
        } else {
            mIvSeal.setVisibility(View.GONE);
            mTrRemark.setVisibility(View.GONE);
            mTrHandlePerson.setVisibility(View.GONE);
            mTrHandleTime.setVisibility(View.GONE);

            mTrLeave.setVisibility(View.GONE);
            mBtnHandle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_detail:
                bundle = new Bundle();
                // The resident screen receives the order's user id under "userID".
                bundle.putString("userID", mOrderUser.getUserId());
                readyGo(ResidentInfoActivity.class, bundle);
                break;
            case R.id.iv_avatar:
                // The image viewer opens only when the avatar URL is not blank.
                if (StringUtils.isNotBlank(mOrderUser.getAvatar())) {
                    bundle = new Bundle();
                    bundle.putString("image_url", mOrderUser.getAvatar());
                    readyGo(ImagePagerActivity.class, bundle);
                }
                break;
            case R.id.tv_phone:
                callPhone(mOrderUser.getPhone());
                break;
            case R.id.btn_handle:// 处理
                bundle = new Bundle();
                // Both the handling and the access record screens receive the whole order under
                // "BUNDLE_ORDER".
                bundle.putSerializable("BUNDLE_ORDER", mOrderUser);
                readyGo(PoliceEmigrationHandleActivity.class, bundle);
                break;
            case R.id.btn_open_log:
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_ORDER", mOrderUser);
                readyGo(PoliceOrderAccessRecordActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderGetResult(AppUserResult result) {
        // setData ignores a null order, leaving the header as it was; the companion list is
        // replaced and the count is re-read from the adapter after replacement.
        setData(result.getOrder());
        mTogetherAdapter.setNewData(result.getPersonWalkWith());
        mTvTogetherCount.setText(String.format(mContext.getString(R.string.together_total_count), mTogetherAdapter.getData().size()));
        // After a result, an empty list shows the no-data view rather than the loading view.
        mTogetherAdapter.setEmptyView(mViewTogetherEmpty);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are type-checked before the cast, and items of other types are ignored.
        Object object = adapter.getData().get(position);
        if (object instanceof WalkUserInfo) {
            Bundle bundle = new Bundle();
            bundle.putString("userID", ((WalkUserInfo) object).getUserId());
            readyGo(ResidentInfoActivity.class, bundle);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getData().get(position);
        if (object instanceof WalkUserInfo) {
            // Only the phone child view dials; clicks on other child views do nothing.
            if (view.getId() == R.id.tv_phone) {
                callPhone(((WalkUserInfo) object).getPhoneNo());
            }
        }
    }
}

/*
 * Shows the access records for one order, fetched by the order id in a single response. The fetch
 * runs when data is first initialised and again on every network-state callback. The result
 * replaces the list, updates a count label and turns off paging. Tapping a row's avatar opens its
 * face photo in an image viewer.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.http.bean.resp.GetUnitRecordResp;
import com.velridex.fumen_android.http.bean.resp.UnitRecordItem;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.other.ImagePagerActivity;
import com.velridex.fumen_android.widget.adapter.AccessRecordAdapter;
import com.velridex.library.enums.NetworkType;
import com.velridex.library.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class PoliceOrderAccessRecordActivity extends SecondaryActivity<PoliceOrderAccessRecordPresenter> implements
        PoliceOrderAccessRecordContract.View, OnLoadMoreListener,
        OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Extras key for the OrderUser whose id selects the records to fetch.
     */
    public static final String BUNDLE_ORDER = "BUNDLE_ORDER";

    private SmartRefreshLayout mRefreshLayout;
    private View mViewLoading, mViewEmpty, mViewError;
    private AppCompatTextView mTvCount;
    private AccessRecordAdapter mAdapter;
    private OrderUser mOrderUser;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_police_immigration_access_record;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_access_record);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // The order may be missing. onNetworkStateChanged checks for null before using it, and
        // without an order nothing is fetched.
        mOrderUser = (OrderUser) extras.getSerializable(BUNDLE_ORDER);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter = new PoliceOrderAccessRecordPresenter((App) getApplication(), this);
        mAdapter = new AccessRecordAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mRefreshLayout = findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        mTvCount = findViewById(R.id.tv_count);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);

        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        // The loading view is the empty view until a result or an error replaces it.
        mAdapter.setEmptyView(mViewLoading);
    }

    @Override
    protected void initData() {
        super.initData();
        // Reuses the network callback to trigger the first fetch, passing the current network
        // state.
        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Shows the error view in place of the list and finishes both refresh indicators.
        mAdapter.setEmptyView(mViewError);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onNetworkStateChanged(boolean networkAvalible, NetworkType networkType) {
        super.onNetworkStateChanged(networkAvalible, networkType);
        // Fetches again on every call, whether or not the network is available, as long as an
        // order is present.
        if (mOrderUser == null) {
            return;
        }
        mPresenter.getUnitRecord(mOrderUser.getId());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onGetUnitRecordResult(GetUnitRecordResp getUnitRecordResp) {
        // The empty view is set before the data, so an empty record list shows "empty" instead of
        // "loading".
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(getUnitRecordResp.getUnitRecord());
        // The count label is filled from the adapter's size after setNewData, so it matches the
        // rows that are shown.
        mTvCount.setText(String.format(mContext.getString(R.string.open_log_count), mAdapter.getData().size()));
        mRefreshLayout.finishRefresh();
        // The whole record list arrives in one response, so load-more is finished and marked as
        // having no more data.
        mRefreshLayout.finishLoadMore(false);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the adapter's current list. Only taps on the avatar view are handled.
        UnitRecordItem unitRecordItem = mAdapter.getData().get(position);
        if (unitRecordItem == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_avatar) {
            Bundle bundle = new Bundle();
            // Passes the face photo URL to ImagePagerActivity under "image_url".
            bundle.putString("image_url", unitRecordItem.getFacePhoto());
            readyGo(ImagePagerActivity.class, bundle);
        }
    }
}

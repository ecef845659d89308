/*
 * Shows a paged list of emigration orders for one status and opens an order's detail screen on
 * tap. The status comes from newInstance, and the first load runs lazily when the fragment is
 * first shown. A refresh requests with an empty cursor, while load-more passes the gaoTimeEnd of
 * the last loaded order. getOrderPageResult uses the cursor's blankness to decide whether to
 * replace the list or append to it. Child clicks dial the order's phone.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.adapter.PoliceEmigrationAdapter;
import com.velridex.library.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PoliceEmigrationFragment extends BaseFragment<PoliceEmigrationPresenter> implements PoliceEmigrationContract.View, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private static final String BUNDLE_STATUS = "BUNDLE_STATUS";
    // 刷新控件
    private SmartRefreshLayout mRefreshLayout;
    // 数据适配器
    private PoliceEmigrationAdapter mAdapter;
    // 状态
    private int mStatus = 0;

    /**
     * State views are swapped in as the adapter's empty view: loading while fetching, error on
     * failure, empty after any result.
     */
    private View mViewEmpty;
    private View mViewLoading;
    private View mViewError;

    /**
     * A page shorter than this marks the end of the data; for example, 7 results disable further
     * load-more.
     */
    private static final int mPageSize = 10;

    public static PoliceEmigrationFragment newInstance(int status) {
        Bundle args = new Bundle();
        PoliceEmigrationFragment fragment = new PoliceEmigrationFragment();
        args.putInt(BUNDLE_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_headline_police_emigration;
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initView(View view) {
        mPresenter = new PoliceEmigrationPresenter((App) getSupportActivity().getApplication(), this);
        if (getArguments() != null) {
            // If the argument is missing, the default of 0 is kept.
            mStatus = getArguments().getInt(BUNDLE_STATUS, mStatus);
        }
        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        mAdapter = new PoliceEmigrationAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(mViewLoading);
    }

    // 懒加载时刷新数据
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first fetch waits until the fragment is lazily shown and then runs as a normal
        // refresh with the stored status.
        onShowLoading();
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // Both the refresh and load-more indicators are finished so neither keeps spinning after a
        // failure.
        mAdapter.setEmptyView(mViewError);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadRefreshData(mStatus);
    }

    /**
     * Clears the list and shows loading before fetching; the new status also becomes mStatus, so
     * later load-more uses it.
     */
    public void refreshDataWithLoading(int status) {
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mViewLoading);
        loadRefreshData(status);
    }

    private void loadRefreshData(int status) {
        // The status is stored so that loadMoreData pages through the same filter.
        mStatus = status;
        mPresenter.getOrderPage(status, "");
    }

    private void loadMoreData() {
        List<OrderUser> orders = mAdapter.getData();
        // The cursor is the last order's gaoTimeEnd; with an empty list it is "", and the result
        // then replaces the list just as a refresh does.
        String lastCloseTime = NullUtils.isNotEmpty(orders) ? orders.get(orders.size() - 1).getGaoTimeEnd() : "";
        mPresenter.getOrderPage(mStatus, lastCloseTime);
    }

    @Override
    public void getOrderPageResult(String lastCloseTime, List<OrderUser> orders) {
        mAdapter.setEmptyView(mViewEmpty);
        // A blank cursor means a first page, which replaces the data; any other cursor appends the
        // next page.
        if (StringUtils.isBlank(lastCloseTime)) {
            mAdapter.setNewData(orders);
        } else {
            mAdapter.addData(orders);
        }
        mRefreshLayout.finishRefresh();
        // Load-more finishes after a 500 ms delay; exactly 10 results keep it enabled, and the
        // next request returning fewer than 10 then marks no more data.
        mRefreshLayout.finishLoadMore(500, true, orders.size() < mPageSize);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderUser order = mAdapter.getData().get(position);
        // Any child click dials, but only when the order has a non-empty phone.
        if (order != null && StringUtils.isNotEmpty(order.getPhone())) {
            callPhone(order.getPhone());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderUser order = (OrderUser) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        // The detail screen receives the whole order under its BUNDLE_DATA key.
        bundle.putSerializable(PoliceEmigrationDetailActivity.BUNDLE_DATA, order);
        readyGo(PoliceEmigrationDetailActivity.class, bundle);
    }
}

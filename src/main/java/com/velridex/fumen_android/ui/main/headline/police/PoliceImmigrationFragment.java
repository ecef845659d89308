/*
 * Shows a pull-to-refresh, paged list of orders for one status and opens a detail screen when a
 * row is tapped. Pages are fetched through the presenter and keyed by a cursor string. An empty
 * cursor asks for the first page. Otherwise the cursor is the getGaoTimeEnd value of the last item
 * already shown. The presenter hands the same cursor back in getOrderPageResult, and that echo
 * decides whether the result replaces the list or is appended to it.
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
import com.velridex.fumen_android.widget.adapter.PoliceImmigrationAdapter;
import com.velridex.library.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Acts as the view for its presenter and as the listener for the refresh layout and for row and
 * child-view taps on the adapter.
 */
public class PoliceImmigrationFragment extends BaseFragment<PoliceImmigrationPresenter> implements
        PoliceImmigrationContract.View, OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Argument key under which newInstance stores the status and initView reads it back.
     */
    private static final String BUNDLE_STATUS = "BUNDLE_STATUS";

    private SmartRefreshLayout mRefreshLayout;
    private View mViewLoading, mViewEmpty, mViewError;
    private PoliceImmigrationAdapter mAdapter;

    /**
     * Status filter sent with every page request. loadRefreshData overwrites it, so later
     * load-more calls reuse whatever status was requested last.
     */
    private int mStatus = 0;
    /**
     * Treated as the expected page size: a result shorter than this marks the list as having no
     * more data. It is never sent in the request.
     */
    private static final int mPageSize = 10;

    /**
     * Passes the status through the fragment arguments rather than a constructor, so the value is
     * still there when the system recreates the fragment.
     */
    public static PoliceImmigrationFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        PoliceImmigrationFragment fragment = new PoliceImmigrationFragment();
        bundle.putInt(BUNDLE_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_headline_police_immigration;
    }

    @Override
    protected void initView(View root) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, or no stored status, the status stays 0.
            mStatus = bundle.getInt(BUNDLE_STATUS, 0);
        }
        // The presenter needs the App instance and this view, so it is created here before any
        // request can be made.
        mPresenter = new PoliceImmigrationPresenter((App) getSupportActivity().getApplication(), this);

        mRefreshLayout = root.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        // The loading, empty and error views are inflated with the list's parent for layout params
        // but not attached (false). The adapter shows one of them as its empty view.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);

        mAdapter = new PoliceImmigrationAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // Shows the loading view as the empty view until the first result or error arrives.
        mAdapter.setEmptyView(mViewLoading);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts the first load when the fragment is first shown lazily, via the same path as a
        // pull-to-refresh.
        onShowLoading();
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // With no items, the adapter now shows the error view. Both refresh and load-more are
        // finished so that neither spinner stays visible.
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
     * Clears the list and shows the loading view first, so rows from the old status don't stay
     * visible while the new status loads.
     */
    public void refreshDataWithLoading(int status) {
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mViewLoading);
        loadRefreshData(status);
    }

    private void loadRefreshData(int status) {
        mStatus = status;
        // An empty cursor asks for the first page. getOrderPageResult then replaces the list
        // instead of appending to it.
        mPresenter.getOrderPage(mStatus, "");
    }

    private void loadMoreData() {
        // The cursor is taken from the last loaded item. With an empty list it stays empty, so
        // load-more acts like a refresh.
        List<OrderUser> data = mAdapter.getData();
        String timeEnd = "";
        if (NullUtils.isNotEmpty(data)) {
            timeEnd = data.get(data.size() - 1).getGaoTimeEnd();
        }
        mPresenter.getOrderPage(mStatus, timeEnd);
    }

    @Override
    public void getOrderPageResult(String timeEnd, List<OrderUser> result) {
        // Switched to the empty view only once a result has arrived, so an empty result shows
        // "empty" rather than "loading".
        mAdapter.setEmptyView(mViewEmpty);
        // A blank cursor means this result is page one, so it replaces the list. Any other cursor
        // means it continues the list.
        if (StringUtils.isBlank(timeEnd)) {
            mAdapter.setNewData(result);
        } else {
            mAdapter.addData(result);
        }
        mRefreshLayout.finishRefresh();
        // The third argument marks no more data. For example, a page of 7 items is fewer than 10,
        // so load-more is disabled, while a page of 10 leaves it enabled.
        mRefreshLayout.finishLoadMore(500, true, result.size() < mPageSize);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped order to the detail activity as a Serializable under "BUNDLE_DATA".
        OrderUser orderUser = (OrderUser) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_DATA", orderUser);
        readyGo(PoliceImmigrationDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderUser orderUser = mAdapter.getData().get(position);
        if (orderUser == null) {
            return;
        }
        // The call is started only when the order has a non-empty phone number.
        if (StringUtils.isNotEmpty(orderUser.getPhone())) {
            callPhone(orderUser.getPhone());
        }
    }
}

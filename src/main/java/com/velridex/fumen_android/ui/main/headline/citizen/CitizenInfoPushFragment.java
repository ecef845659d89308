/*
 * Shows a pull-to-refresh, paged list of feedback records; tapping one opens a detail screen with
 * the record attached. Refreshes ask the presenter for page 0 and load-more asks for page. Replies
 * arrive through the three contract callbacks, which finish the refresh layout and update page.
 * The adapter's empty view swaps among the loading, empty and error layouts as requests start,
 * succeed or fail.
 */
package com.velridex.fumen_android.ui.main.headline.citizen;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.main.app.police.PoliceCommDetailActivity;
import com.velridex.fumen_android.widget.adapter.InfoPushAdapter;
import com.velridex.library.util.NetworkUtils;
import com.velridex.library.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CitizenInfoPushFragment extends BaseFragment<CitizenInfoPushPresenter> implements CitizenInfoPushContract.View, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    private SmartRefreshLayout mRefreshLayout;
    private InfoPushAdapter mAdapter;
    private android.view.View mViewLoading;
    private android.view.View mViewError;
    private android.view.View mViewEmpty;
    /**
     * Requested page size; a reply with fewer records than this means there are no further pages.
     */
    private final int length = 20;
    /**
     * Next page index for load-more, set to 1 by each successful refresh and advanced by each
     * successful load-more.
     */
    private int page = 0;


    public static CitizenInfoPushFragment newInstance() {
        Bundle args = new Bundle();
        CitizenInfoPushFragment fragment = new CitizenInfoPushFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_headline_citizen_info_push;
    }

    @Override
    protected void initView(android.view.View view) {
        mPresenter = new CitizenInfoPushPresenter((App) getSupportActivity().getApplication(), this);

        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Triggers onRefresh at once so the first page loads when the view is built.
        mRefreshLayout.autoRefresh();

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Spacing between items comes from the 13dp margin resource.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        // Not attached here; the adapter displays whichever of these is set as its empty view when
        // it has no items.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter = new InfoPushAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setEmptyView(mViewEmpty);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        // While a request is loading, the empty list shows the loading layout; a later success or
        // error replaces it.
        mAdapter.setEmptyView(mViewLoading);
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // Shows the error layout on an empty list and disables load-more until a refresh succeeds.
        mAdapter.setEmptyView(mViewError);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.pushQmFeedbackList(page, length, refreshLayout, true);
    }

    private void refresh(RefreshLayout refreshlayout) {
        // Asks for the first page; paging is reset when the reply arrives, so a failed refresh
        // keeps it.
        if (NetworkUtils.isAvailable()) {
            mPresenter.pushQmFeedbackList(0, length, refreshlayout, false);
        } else {
            refreshlayout.finishRefresh();
            refreshlayout.setNoMoreData(true);
            mAdapter.setEmptyView(mViewError);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        Bundle bundle = new Bundle();
        // The record is put into the bundle even when null. The title, the problem type followed
        // by a details suffix, is added only for a non-null record; a null problem type gives just
        // the suffix.
        GetQmFeedbackRecord record = mAdapter.getItem(position);
        bundle.putSerializable("record", record);
        if(record != null) {
            bundle.putString("title", StringUtils.stripToEmpty(record.getProblemType()) + "详情");
        }
        readyGo(PoliceCommDetailActivity.class, bundle);
    }

    @Override
    public void pushQmFeedbackListSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // Paging restarts and page ends at 1 after the first page, so the next load-more asks for
        // page 1. A reply of 20 records leaves load-more open, while 5 records close it.
        page = 0;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(records.size() < length);

        page++;
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(records);
    }

    @Override
    public void pushQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // Incremented only on success, so after a failure the same page is asked for again.
        page++;
        mAdapter.addData(records);
        // For example, 12 of 20 records ends loading with no more data, while exactly 20 allows
        // another attempt.
        if (records.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void pushQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // Ends the load-more as failed and leaves page where it was.
        refreshLayout.finishLoadMore(false);
    }

}

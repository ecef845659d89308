/*
 * Lists handled public-facility repair reports in pages, with pull-to-refresh and load-more from
 * SmartRefreshLayout. Each request goes through GetQmFeedbackListPresenter with fixed filters
 * (status 1, a fixed problem type, 20 per page). Results come back through separate success
 * callbacks for refresh and for load-more. The page counter is shared between them: a refresh
 * success sets it to 1, and each full load-more page advances it. The adapter's empty view
 * switches among the loading, error and empty layouts, and tapping a row opens
 * StreetRepairDetailActivity with that record.
 */
package com.velridex.fumen_android.ui.main.app.street;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListContract;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListPresenter;
import com.velridex.fumen_android.widget.adapter.FeedbackHandleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Describe 已处理报修列表页面
 */
public class StreetRepairHandledFragment extends BaseFragment<GetQmFeedbackListPresenter> implements GetQmFeedbackListContract.View, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * These filter values are sent unchanged with every refresh and load-more request.
     */
    private final int processingStatus = 1;
    private final String problemType = "ggssbx";
    /**
     * This is the page size. Any response shorter than this marks the end of the data.
     */
    private final int length = 20;
    /**
     * The page index that the next load-more will request.
     */
    private int page = 0;

    private SmartRefreshLayout mRefreshLayout;
    private FeedbackHandleAdapter mAdapter;

    private View mViewLoading, mViewError, mViewEmpty;

    public static StreetRepairHandledFragment newInstance() {
        Bundle args = new Bundle();
        StreetRepairHandledFragment fragment = new StreetRepairHandledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }

    /**
     * Left empty, so the fragment sets up no title bar of its own inside the hosting tab screen.
     */
    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void initView(View view) {
        // The presenter must be created before autoRefresh, whose onRefresh callback calls it.
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);

        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Starts the first load through onRefresh and shows the refresh header while it runs.
        mRefreshLayout.autoRefresh();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new SpacingItemDecoration(
                0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        // The state views take layout params from the list's parent but are not attached to it,
        // since the adapter shows them as its empty view.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);

        mAdapter = new FeedbackHandleAdapter();
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // On error the list shows the error layout, and the refresh header is closed so it does
        // not keep spinning.
        mAdapter.setEmptyView(mViewError);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        mAdapter.setEmptyView(mViewLoading);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The true flag makes the presenter answer through the MoreSuccess or MoreFailed
        // callbacks, using the current page value.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    private void refresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always requests page 0 with the flag false, so its result replaces the list.
        mPresenter.getQmFeedbackList(0, length, processingStatus, problemType, refreshLayout, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the tapped row's record under the key that the detail screen reads in
        // getBundleExtras.
        bundle.putSerializable(StreetRepairDetailActivity.BUNDLE_RECORD, mAdapter.getItem(position));
        readyGo(StreetRepairDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> data, @NonNull RefreshLayout refreshLayout) {
        // After any refresh the counter ends at 1, so the next load-more asks for page 1. For
        // example, 20 items give page = 1 with load-more still enabled, while 12 items give page =
        // 1 with no more data.
        page = 0;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(data.size() < length);
        page++;
        // The empty layout is set before the data, so a zero-item result shows it in place of the
        // loading view.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(data);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> data, @NonNull RefreshLayout refreshLayout) {
        // A short page (for example 7 of 20) ends paging and keeps page unchanged. A full page of
        // 20 advances page so the next load asks for the following one.
        if (data.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page++;
            refreshLayout.finishLoadMore();
        }
        mAdapter.addData(data);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(@NonNull RefreshLayout refreshLayout) {
        // A failed load-more is reported as failed, and page is not advanced, so the next attempt
        // requests the same page.
        refreshLayout.finishLoadMore(false);
    }
}

/*
 * Shows a pull-to-refresh, paged list of feedback records with processing status 1 and problem
 * type jmgt, 20 rows per request, loaded through GetQmFeedbackListPresenter. A refresh always asks
 * for page 0 and replaces the list. A load-more asks for the current page number and appends. Both
 * results come back with the same RefreshLayout, which the callbacks use to stop the spinner and
 * to mark whether more data exists. The adapter's empty view switches between the loading, error
 * and empty layouts. Tapping a row opens PoliceCommDetailActivity with that record.
 */
package com.velridex.fumen_android.ui.main.app.police;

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

public class PoliceCommHandledFragment extends BaseFragment<GetQmFeedbackListPresenter>
        implements GetQmFeedbackListContract.View, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * These values are sent with every request, for both refresh and load-more.
     */
    private final int processingStatus = 1;
    private final String problemType = "jmgt";
    private final int length = 20;
    /**
     * Page number for the next load-more: set to 1 after each refresh and raised by 1 after each
     * full page.
     */
    private int page = 0;

    private SmartRefreshLayout mRefreshLayout;
    private FeedbackHandleAdapter mAdapter;
    private View mViewError;
    private View mViewEmpty;
    private View mViewLoading;

    public static PoliceCommHandledFragment newInstance() {
        Bundle bundle = new Bundle();
        PoliceCommHandledFragment fragment = new PoliceCommHandledFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected void initView(View view) {
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);

        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // The first load runs through onRefresh; there is no separate initial fetch.
        mRefreshLayout.autoRefresh();
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        // These views are inflated against the RecyclerView's parent with attach set to false, so
        // they get fitting layout params without being added to it; the adapter shows them as its
        // empty view.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter = new FeedbackHandleAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(Throwable err) {
        super.onError(err);
        // The error layout becomes the empty view, shown while the adapter holds no rows.
        mAdapter.setEmptyView(mViewError);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        mAdapter.setEmptyView(mViewLoading);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page left by the last success and passes true, unlike refresh, which passes
        // false and page 0.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    private void refresh(RefreshLayout refreshLayout) {
        mPresenter.getQmFeedbackList(0, length, processingStatus, problemType, refreshLayout, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle extras = new Bundle();
        extras.putSerializable(PoliceCommDetailActivity.BUNDLE_RECORD, mAdapter.getItem(position));
        readyGo(PoliceCommDetailActivity.class, extras);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> result, RefreshLayout refreshLayout) {
        // The reset followed by the increment means any refresh leaves page at 1. A result shorter
        // than 20 rows turns load-more off; for example, 12 rows means no more data.
        page = 0;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(result.size() < length);
        page++;
        // Switching to the empty layout before setting data means a zero-row result shows "empty"
        // rather than the loading view.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(result);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> result, RefreshLayout refreshLayout) {
        // A short page ends paging without advancing page. A full page of 20 advances it and
        // allows another load. The rows are appended in either case.
        if (result.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page++;
            refreshLayout.finishLoadMore();
        }
        mAdapter.addData(result);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // Ends the load as failed; page is unchanged, so the next pull asks for the same page
        // again.
        refreshLayout.finishLoadMore(false);
    }
}

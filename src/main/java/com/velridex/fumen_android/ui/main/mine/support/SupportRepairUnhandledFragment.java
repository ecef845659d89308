/*
 * Shows a pull-to-refresh, paged list of feedback records with processing status 0, fetched
 * through GetQmFeedbackListPresenter with a fixed problem type and a page size of 20. The refresh
 * layout drives the flow: a pull-down, or the initial autoRefresh, reaches refresh, which resets
 * page to 0, and a pull-up calls onLoadMore. The presenter answers through the success,
 * more-success, more-failed or error callbacks, which replace or append the adapter data and
 * advance page. Tapping a row opens the record's detail screen, and tapping a child view inside a
 * row opens the handling screen with the same record.
 */
package com.velridex.fumen_android.ui.main.mine.support;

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
import com.velridex.fumen_android.ui.main.app.citizen.FeedbackDetailActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceHandleActivity;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListContract;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListPresenter;
import com.velridex.fumen_android.widget.adapter.SupportRepairAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 未解决 Fragment
 * */
public class SupportRepairUnhandledFragment extends BaseFragment<GetQmFeedbackListPresenter>
        implements GetQmFeedbackListContract.View,
        OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mViewLoading;
    private View mViewEmpty;
    private View mViewError;
    private SupportRepairAdapter mAdapter;

    /** 0：未处理 **/
    private final int processingStatus = 0;
    /**
     * Sent unchanged with every request, together with processingStatus and length.
     */
    private final String problemType = "wfkm";
    /**
     * Page size; a returned batch shorter than this is taken to mean the last page has been
     * reached.
     */
    private final int length = 20;
    /**
     * Index of the next page to request. refresh resets it to 0, and it advances only after a
     * successful batch, so a failed load-more retries the same page.
     */
    private int page = 0;

    public SupportRepairUnhandledFragment() { }

    /**
     * The argument Bundle is left empty.
     */
    public static SupportRepairUnhandledFragment newInstance() {
        Bundle args = new Bundle();
        SupportRepairUnhandledFragment fragment = new SupportRepairUnhandledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cannot_open;
    }

    @Override
    protected void initView(View view) {
        // The presenter is created before autoRefresh below, because the refresh callback calls
        // mPresenter.
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Fires onRefresh as if the user had pulled, so the first page loads with no user action;
        // both listeners are registered just above so the callback reaches this fragment.
        mRefreshLayout.autoRefresh();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
        // The state views take layout parameters from the RecyclerView's parent but are not
        // attached; the adapter shows whichever one was last passed to setEmptyView while it has
        // no rows.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter = new SupportRepairAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setTitleBar() {

    }

    /*************************View************************/
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Shows the error view when the list has no rows and stops the refresh header; page is
        // left unchanged.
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
        // Requests the page held in page without resetting it; apart from page, the trailing true
        // is the only argument that differs from refresh.
        mPresenter.getQmFeedbackList(this.page, this.length, this.processingStatus, this.problemType, refreshLayout, true);
    }

    private void refresh(RefreshLayout refreshLayout) {
        this.page = 0;
        mPresenter.getQmFeedbackList(this.page, this.length, this.processingStatus, this.problemType, refreshLayout, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("record", mAdapter.getItem(position));
        readyGo(FeedbackDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // With length 20, a first page of 20 records leaves loading more enabled, while 7 records
        // marks no more data; in both cases page becomes 1, pointing at the next page.
        refreshLayout.setNoMoreData(records.size() < this.length);
        this.page++;
        // The empty view is switched to the plain empty state before the data is set, so a refresh
        // that returns no records shows it instead of the loading or error view.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // A short batch ends paging without advancing page; for example, batches of 20, 20 and
        // then 7 leave page at 2. A full batch advances page, so the next pull-up asks for the
        // following page.
        if (records.size() < this.length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            this.page++;
            refreshLayout.finishLoadMore();
        }
        // Appends rather than replaces, so rows from earlier pages stay in the list.
        mAdapter.addData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // Reports the load-more as unsuccessful to the footer; page is not advanced, so the next
        // pull-up requests the same page again.
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();

        GetQmFeedbackRecord record = mAdapter.getItem(position);

        // Passes a string resource id, not text, under title, and sets CONTENT_REQUIRED to false
        // for PoliceHandleActivity.
        bundle.putInt("title", R.string.title_fault_handle);
        bundle.putSerializable("record", record);
        bundle.putBoolean("CONTENT_REQUIRED", false);
        readyGo(PoliceHandleActivity.class, bundle);
    }
}

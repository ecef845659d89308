/*
 * Shows a paged list of feedback records filtered by processing status 1 and problem type ggssbx.
 * Pull-to-refresh asks the presenter for page 0, and load-more asks for the current page. The
 * presenter answers through the success, more-success and more-failed callbacks, which update page
 * and the refresh layout. The adapter's empty view is switched between the loading, error and
 * empty layouts to match the request state, and tapping a record opens its detail screen.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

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
import com.velridex.fumen_android.widget.adapter.CitizenFeedbackAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CitizenRepairHandledFragment extends BaseFragment<GetQmFeedbackListPresenter> implements GetQmFeedbackListContract.View, OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Page size; a response shorter than this means the server has no more records.
     */
    private final int length = 20;
    /**
     * Index of the next page for load-more; it is 1 after any successful refresh.
     */
    private int page = 0;
    
    private View mViewLoading;
    private View mViewEmpty;
    private View mViewError;

    /**
     * Fixed filter values sent with every list request.
     */
    private final int processingStatus = 1;
    private final String problemType = "ggssbx";

    private CitizenFeedbackAdapter mAdapter;

    public static CitizenRepairHandledFragment newInstance() {
        Bundle args = new Bundle();
        CitizenRepairHandledFragment fragment = new CitizenRepairHandledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);

        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Triggers onRefresh, so the first page loads when the view is created.
        mRefreshLayout.autoRefresh();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(0,
                getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        // Each state view is inflated once against the RecyclerView's parent without being
        // attached, then set as the adapter's empty view when needed.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);

        mAdapter = new CitizenFeedbackAdapter();
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // Ends only the refresh animation; load-more failures are handled in
        // onGetQmFeedbackListMoreFailed.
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
        // Requests the current page; the final true marks this as load-more, while refresh passes
        // false.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    private void refresh(RefreshLayout refreshLayout) {
        // A refresh always starts from page 0.
        mPresenter.getQmFeedbackList(0, length, processingStatus, problemType, refreshLayout, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The tapped record goes to the detail screen under the "record" key.
        bundle.putSerializable("record", mAdapter.getItem(position));
        readyGo(CitizenCommDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> list, RefreshLayout refreshLayout) {
        // Resetting to 0 and then incrementing leaves page at 1, so the next load-more asks for
        // page 1. A full page of 20 keeps load-more enabled, while e.g. 12 records turn it off.
        page = 0;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(list.size() < length);

        page ++;

        // The empty layout is set before the data, so an empty result shows "empty" instead of the
        // loading view.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(list);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> list, RefreshLayout refreshLayout) {
        // A full page of 20 advances page, e.g. from 1 to 2; a short page such as 7 ends paging
        // and leaves page unchanged.
        if (list.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page ++;
            refreshLayout.finishLoadMore();
        }

        // Records are appended even when the page is short.
        mAdapter.addData(list);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // page is not advanced on failure, so the next load-more asks for the same page again.
        refreshLayout.finishLoadMore(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }
}

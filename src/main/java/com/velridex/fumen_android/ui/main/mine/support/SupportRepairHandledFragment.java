/*
 * Lists handled feedback records in a pull-to-refresh, load-more list and opens a detail screen
 * for the tapped record. Refresh asks the shared GetQmFeedbackListPresenter for page 0, and
 * load-more asks for the current value of the page counter. The presenter answers through the
 * success, more-success and more-failed callbacks, passing back the RefreshLayout they must
 * finish. The adapter's empty view is switched between the loading, error and empty layouts to
 * show the state of the request.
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
 * 我的|我的扶助纠纷| 已处理
 */

public class SupportRepairHandledFragment extends BaseFragment<GetQmFeedbackListPresenter>
        implements GetQmFeedbackListContract.View, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mViewLoading;
    private View mViewEmpty;
    private View mViewError;
    /**
     * Fixed filters sent unchanged with every request made by this tab.
     */
    private final int processingStatus = 1;
    private final String problemType= "wfkm";
    /**
     * Page size; a shorter page in the success callbacks is the last one.
     */
    private final int length = 20;
    /**
     * The page index that the next load-more will request. Each refresh sets it to 1 and each
     * appended page advances it: for example, refresh gives 1, the first load-more requests page 1
     * and then sets it to 2.
     */
    private int page = 0;
    private SupportRepairAdapter mAdapter;


    public static SupportRepairHandledFragment newInstance() {
        Bundle args = new Bundle();
        SupportRepairHandledFragment fragment = new SupportRepairHandledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_support_repair;
    }

    @Override
    protected void initView(View view) {
        // The presenter is created first, because autoRefresh below triggers onRefresh, which
        // calls it.
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);
        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.autoRefresh();
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        // These views are inflated against the list's parent without being attached, so they get
        // layout parameters and are shown only when set as the adapter's empty view.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter = new SupportRepairAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A failed request shows the error layout and stops the refresh animation.
        mAdapter.setEmptyView(mViewError);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        // While a request runs, the loading layout shows whenever the list has no items.
        mAdapter.setEmptyView(mViewLoading);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    private void refresh(RefreshLayout refreshLayout) {
        // Refresh always starts again from page 0, and passing false routes the answer to
        // onGetQmFeedbackListSuccess.
        mPresenter.getQmFeedbackList(0, length, processingStatus, problemType, refreshLayout, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The record is passed under the key "record" and must be Serializable to fit
        // putSerializable.
        bundle.putSerializable("record", mAdapter.getItem(position));
        readyGo(FeedbackDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> data, RefreshLayout refreshLayout) {
        // Resetting to 0 and then incrementing leaves page at 1, whatever value it held before. A
        // short first page, for example 7 records when length is 20, marks that there is no more
        // data, so load-more stops.
        page = 0;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(data.size() < length);
        page++;
        // The empty layout replaces the loading one before the new data is set, so an empty result
        // shows the empty layout.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(data);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> data, RefreshLayout refreshLayout) {
        // The counter advances even on a short final page, but no-more-data then prevents any
        // further load-more.
        page++;
        mAdapter.addData(data);
        if (data.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // The load is marked as failed and page is left unchanged, so the next load-more asks for
        // the same page again.
        refreshLayout.finishLoadMore(false);
    }
}

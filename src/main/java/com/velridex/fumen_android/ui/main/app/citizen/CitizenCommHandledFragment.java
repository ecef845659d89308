/*
 * Shows a pull-to-refresh list of feedback records with processing status 1 and problem type
 * "jmgt", 20 per page, and opens a detail screen for a tapped row. A refresh, started
 * automatically from initView, asks the presenter for page 0 and replaces the rows. A load-more
 * asks for the current page and appends the rows. The page field links the two: a refresh result
 * sets it to 1, and a load-more advances it only after a full page.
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

public class CitizenCommHandledFragment extends BaseFragment<GetQmFeedbackListPresenter> implements GetQmFeedbackListContract.View, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    public static CitizenCommHandledFragment newInstance() {
        Bundle bundle = new Bundle();
        CitizenCommHandledFragment fragment = new CitizenCommHandledFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 刷新布局
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 适配器
     */
    private CitizenFeedbackAdapter mAdapter;

    /**
     * 加载、空、错误视图
     */
    private View mViewLoading, mViewEmpty, mViewError;

    /**
     * 申述信息处理状态 1 已处理
     */
    private final int processingStatus = 1;
    /**
     * 申述类型
     */
    private final String problemType = "jmgt";

    /**
     * 每页加载数量
     */
    private final int length = 20;

    /**
     * 页码
     */
    private int page = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected void initView(View rootView) {
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);

        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.layout_refresh);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        // Starts a refresh as if the user had pulled down, so the first page is requested through
        // onRefresh with no user action.
        mRefreshLayout.autoRefresh();

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        // Inflating against the recycler view's parent with attachToRoot false gives these
        // placeholders that parent's layout params but leaves them detached, so the adapter can
        // show whichever one is set as its empty view.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);

        mAdapter = new CitizenFeedbackAdapter();
        mAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // An empty list now shows the error placeholder instead of the loading one, and
        // finishRefresh stops the pull-down indicator.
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
        // Requests the page the success callbacks left in page, with true marking a load-more
        // where refresh passes false; after a refresh page is 1, so the first load-more fetches
        // page 1.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    private void refresh(RefreshLayout refreshLayout) {
        // Requesting page 0 lets a refresh start over even after several pages were appended.
        mPresenter.getQmFeedbackList(0, length, processingStatus, problemType, refreshLayout, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("record", mAdapter.getItem(position));
        readyGo(CitizenCommDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // A short first page means the list is complete: 12 records gives 12 < 20, so load-more is
        // turned off, while 20 records leave it on and clear any earlier no-more state.
        refreshLayout.setNoMoreData(records.size() < length);
        // Page 0 has just been shown, so the next load-more asks for page 1 however far earlier
        // loads had gone.
        page = 1;
        // Set only after data arrives, so a zero-record result shows the empty placeholder rather
        // than the loading one.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // A page under 20 records is the last one and leaves page unchanged; a full page advances
        // it, e.g. 20 records from page 1 make the next request page 2.
        if(records.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page++;
            refreshLayout.finishLoadMore();
        }
        // Appended in both branches, so the rows of a short final page are still shown.
        mAdapter.addData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // Reports the load-more as failed; page is untouched, so the next attempt requests the
        // same page again.
        refreshLayout.finishLoadMore(false);
    }
}

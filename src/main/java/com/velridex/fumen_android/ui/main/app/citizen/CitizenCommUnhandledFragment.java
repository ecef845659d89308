/*
 * Lists feedback records with processing status 0 and problem type "jmgt" in pages of 20,
 * refreshed by pulling down and extended by scrolling to the end, and opens the detail screen for
 * a tapped row. A refresh, started from initView, fetches page 0 and replaces the rows. A
 * load-more fetches the current page and appends. The page field ties them together: a refresh
 * leaves it at 1, and each full load-more page increments it. The adapter's empty view follows the
 * request, moving from loading to error or empty.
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

public class CitizenCommUnhandledFragment extends BaseFragment<GetQmFeedbackListPresenter> implements GetQmFeedbackListContract.View, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    public static CitizenCommUnhandledFragment newInstance() {
        Bundle bundle = new Bundle();
        CitizenCommUnhandledFragment fragment = new CitizenCommUnhandledFragment();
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
     * 申述信息处理状态 0 未处理
     */
    private final int processingStatus = 0;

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

        // Triggers the first refresh without a user gesture; it lands in onRefresh and fetches
        // page 0.
        mRefreshLayout.autoRefresh();

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        // attachToRoot false keeps the three placeholders detached while taking layout params from
        // the recycler view's parent; the adapter shows one of them whenever it has no rows.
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
        // With no rows the error placeholder now shows, and finishRefresh ends the pull-down
        // state.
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
        // page holds the next page to fetch; true marks this as a load-more, unlike the false that
        // refresh passes.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    private void refresh(RefreshLayout refreshLayout) {
        // Always asks for page 0, so a refresh starts from the top however far load-more had
        // reached; the filter arguments match onLoadMore's.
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
        // Reset here and incremented below, so page ends at 1, because page 0 is what this refresh
        // returned.
        page = 0;
        refreshLayout.finishRefresh();
        // Example: 7 records gives 7 < 20, so load-more is disabled; a full 20 leaves it enabled.
        refreshLayout.setNoMoreData(records.size() < length);
        page++;
        // Swapped in once data arrives so an empty result reads as empty rather than still
        // loading.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // Fewer than 20 records marks the end and page is not incremented, so page only counts
        // full pages, e.g. 20 records from page 1 move it to 2.
        if(records.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page++;
            refreshLayout.finishLoadMore();
        }
        mAdapter.addData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // Ends the load-more as failed without touching page, so a retry repeats the same request.
        refreshLayout.finishLoadMore(false);
    }
}

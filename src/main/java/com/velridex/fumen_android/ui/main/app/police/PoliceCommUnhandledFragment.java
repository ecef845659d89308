/*
 * Shows a paged, pull-to-refresh list of feedback records requested with processing status 0 and a
 * fixed problem type, and opens a screen for a tapped record. The refresh layout triggers requests
 * through GetQmFeedbackListPresenter, which answers through the list, load-more and failure
 * callbacks below. The page counter is shared by all of these: a refresh resets it to 0, and only
 * a successful full page advances it. The adapter's empty view is swapped between the loading,
 * empty and error views so an empty list reflects the last request state.
 */
package com.velridex.fumen_android.ui.main.app.police;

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

public class PoliceCommUnhandledFragment extends BaseFragment<GetQmFeedbackListPresenter>
        implements GetQmFeedbackListContract.View, OnLoadMoreListener,
        OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Holds the records on screen. A refresh replaces its contents and a load-more appends to
     * them.
     */
    private FeedbackHandleAdapter mAdapter;

    // 当前页
    private int page;
    /**
     * These fixed filters are sent with every list request. length is also the full-page size used
     * to decide whether more data exists.
     */
    private final int processingStatus = 0;
    private final String problemType = "jmgt";
    private final int length = 20;

    /**
     * Builds the fragment with an empty arguments bundle. Nothing is passed in, so every instance
     * queries the same filters.
     */
    public static PoliceCommUnhandledFragment newInstance() {
        Bundle args = new Bundle();
        PoliceCommUnhandledFragment fragment = new PoliceCommUnhandledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SmartRefreshLayout mRefreshLayout;
    private View mViewLoading;
    private View mViewEmpty;
    private View mViewError;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void initView(View view) {
        // The presenter is created first because the refresh listener registered below calls into
        // it.
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // The first load goes through onRefresh, so page is reset to 0 there rather than relying
        // on the field's default.
        mRefreshLayout.autoRefresh();

        // recycler view
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(0,
                getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        // The three state views are inflated against the list's parent for layout parameters but
        // are not attached. The adapter displays whichever one is set as its empty view when it
        // has no items.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view,
                (ViewGroup) recyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view,
                (ViewGroup) recyclerView.getParent(), false);

        mAdapter = new FeedbackHandleAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // When the list is empty a failed request shows the error view, and the refresh animation
        // is ended. Load-more failures arrive separately in onGetQmFeedbackListMoreFailed.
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
        // Requests the page the counter points at. The trailing true marks this as a load-more, so
        // results come back through the More callbacks.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    private void refresh(RefreshLayout refreshLayout) {
        // The assignment inside the argument list resets page and requests the first page in one
        // step.
        mPresenter.getQmFeedbackList(page = 0, length, processingStatus, problemType, refreshLayout, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped record itself under the key "record" to the detail screen.
        Bundle extras = new Bundle();
        extras.putSerializable("record",
                mAdapter.getItem(position));
        readyGo(PoliceCommDetailActivity.class, extras);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> qmFeedbackRecords,
                                           RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // A page shorter than length means there is nothing further. For example, 7 records with
        // length 20 disables load-more, while exactly 20 leaves it enabled.
        refreshLayout.setNoMoreData(qmFeedbackRecords.size() < length);

        // Page was 0 for the refresh, so this makes the next load-more request page 1.
        page++;
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(qmFeedbackRecords);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> qmFeedbackRecords, RefreshLayout refreshLayout) {
        // A short page ends paging without advancing the counter. A full page advances it: page 1
        // returning 20 records makes the next request page 2.
        if (qmFeedbackRecords.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page++;
            refreshLayout.finishLoadMore();
        }

        // Records are appended in both branches, so a short final page is still displayed.
        mAdapter.addData(qmFeedbackRecords);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // Passing false marks the load as failed. Page is unchanged, so the next attempt asks for
        // the same page again.
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child-view taps open the handling screen instead of the detail screen. They pass the
        // record together with a title string resource id under "title".
        Bundle extras = new Bundle();
        GetQmFeedbackRecord record = mAdapter.getItem(position);
        extras.putInt("title", R.string.title_police_comm_handle);
        extras.putSerializable("record", record);
        readyGo(PoliceHandleActivity.class, extras);
    }
}

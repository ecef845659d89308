/*
 * Shows the unhandled 'wfkm' feedback records (processingStatus 0) as a list with pull-to-refresh
 * and load-more, fetched through GetQmFeedbackListPresenter. initView wires the presenter, refresh
 * layout, adapter and two report entries, then autoRefresh fires onRefresh for page 0, while
 * onLoadMore asks for the page held in the page field. The success callbacks replace or append
 * records and set the footer's no-more-data state from the batch size. They advance the page
 * counter only for non-empty refreshes and full load-more batches. The in-layout report button
 * shows only while a refresh has returned records; otherwise the empty layout's report entry
 * serves the same purpose.
 */
package com.velridex.fumen_android.ui.main.door.cannot;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.main.app.citizen.FeedbackActivity;
import com.velridex.fumen_android.ui.main.app.citizen.FeedbackDetailActivity;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListContract;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListPresenter;
import com.velridex.fumen_android.widget.adapter.CannotOpenAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 无法开门未处理
 */
public class CannotOpenUnhandledFragment extends BaseFragment<GetQmFeedbackListPresenter>
        implements GetQmFeedbackListContract.View,
        OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * 实例化
     */
    public CannotOpenUnhandledFragment() {
        // Required empty public constructor
    }

    /**
     * 实例化
     *
     * @return A new instance of fragment CannotOpenUnhandledFragment.
     */
    public static CannotOpenUnhandledFragment newInstance() {
        Bundle args = new Bundle();
        CannotOpenUnhandledFragment fragment = new CannotOpenUnhandledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    ////////////////////////////////////////////////////////////////////////////////
    private final int processingStatus = 0/* 1 已、0 未 */;
    /**
     * Sent with each query and passed to FeedbackActivity by both report entries.
     */
    private final String problemType = "wfkm";
    /**
     * Page size; a shorter batch is treated as the last page.
     */
    private final int length = 20/* per_page */;
    /**
     * Next page for load-more. For example, a refresh returns 20 and page becomes 1; load-more of
     * page 1 returns 20 and page becomes 2; page 2 returns 5, so page stays 2 and no more data is
     * shown.
     */
    private int page = 0/* page */;
    /**
     * 刷新布局、列表、提交反馈的按钮
     */
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Report button in the fragment layout, shown only after a refresh returns records.
     */
    private AppCompatButton mBtnReport;
    /**
     * Report entry inside the empty view, reachable when the list has nothing to show.
     */
    private LinearLayoutCompat mLayoutReport;
    /**
     * 视图：加载页、空页、错误页
     */
    private View mViewLoading, mViewEmpty, mViewError;
    /**
     * 列表适配器
     */
    private CannotOpenAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cannot_open;
    }

    @Override
    protected void initView(View view) {
        // Assigned before autoRefresh, as onRefresh calls through mPresenter.
        mPresenter = new GetQmFeedbackListPresenter(((App) getSupportActivity().getApplication()), this);

        // 刷新布局
        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Triggers the first load by running onRefresh.
        mRefreshLayout.autoRefresh();

        // 列表
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
        // 加载
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, ((ViewGroup) mRecyclerView.getParent()), false);
        // 空
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_cannot_open_unhandled, ((ViewGroup) mRecyclerView.getParent()), false);
        mLayoutReport = mViewEmpty.findViewById(R.id.layout_report);
        mLayoutReport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("title", R.string.title_fill_report);
                bundle.putString("problemType", problemType);
                // Opens the feedback form with the report title and this problem type.
                readyGo(FeedbackActivity.class, bundle);
            }
        });
        // 只有列表中有数据时才会显示
        mBtnReport = view.findViewById(R.id.btn_report);
        // Stays hidden until onGetQmFeedbackListSuccess sees records, so it never shows before or
        // during the first load.
        mBtnReport.setVisibility(View.GONE);
        mBtnReport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("title", R.string.title_fill_report);
                bundle.putString("problemType", problemType);
                // Same action as the empty view's entry, for when records are listed.
                readyGo(FeedbackActivity.class, bundle);
            }
        });
        // 错误
        mViewError = getLayoutInflater().inflate(R.layout.error_view, ((ViewGroup) mRecyclerView.getParent()), false);
        // 适配器
        mAdapter = new CannotOpenAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Left empty, so this fragment adds nothing when asked to set up the title bar.
     */
    @Override
    protected void setTitleBar() {

    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // The error layout replaces the empty view and the header stops, while the button keeps
        // the state the last refresh left it in.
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
        // The current page with true marks this as a load-more request.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    ////////////////////////////////////////////////////////////////////////////
    // 刷新时重新开始翻页查询
    private void refresh(RefreshLayout refreshLayout) {
        // Always page 0 with false; page is reset only once the result succeeds.
        mPresenter.getQmFeedbackList(0, length, processingStatus, problemType, refreshLayout, false);
    }
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The tapped record goes whole to the detail screen under 'record'.
        bundle.putSerializable("record", mAdapter.getItem(position));
        readyGo(FeedbackDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // Reset first; it rises to 1 only when records came back, so after an empty refresh
        // load-more would start at page 0.
        page = 0;
        refreshLayout.finishRefresh();
        // Fewer than 20 records, including none, marks the list complete.
        refreshLayout.setNoMoreData(records.size() < length);
        if (records.isEmpty()) {
            // 列表无数据时提交反馈布局不可显示
            mBtnReport.setVisibility(View.GONE);
        } else {
            page ++;
            // 只有列表中有数据时才会显示
            mBtnReport.setVisibility(View.VISIBLE);
        }
        // Set before the data, so an empty result shows the report layout rather than the loading
        // view.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // A short batch ends paging without advancing page; only a full batch of 20 moves it on.
        if (records.size() < length) refreshLayout.finishLoadMoreWithNoMoreData();
        else {
            page ++;
            refreshLayout.finishLoadMore();
        }
        mAdapter.addData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // Ends the footer as failed; page is unchanged, so the next load-more asks for the same
        // page.
        refreshLayout.finishLoadMore(false);
    }
}

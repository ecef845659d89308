/*
 * Shows the handled 'wfkm' feedback records (processingStatus 1) as a list with pull-to-refresh
 * and load-more, fetched through GetQmFeedbackListPresenter. initView builds the presenter,
 * refresh layout and adapter, then autoRefresh fires onRefresh, which asks for page 0; onLoadMore
 * asks for the page held in the page field. A refresh result replaces the list in
 * onGetQmFeedbackListSuccess, while the More callbacks append a load-more batch or mark it failed
 * and move the page counter. The adapter's empty view follows the request state: loading, error or
 * the empty layout.
 */
package com.velridex.fumen_android.ui.main.door.cannot;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
 * 无法开门已处理
 */
public class CannotOpenHandledFragment extends BaseFragment<GetQmFeedbackListPresenter>
        implements GetQmFeedbackListContract.View,
        BaseQuickAdapter.OnItemChildClickListener,
        OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {
    /** 实例化 */
    public CannotOpenHandledFragment() {
        // Required empty public constructor
    }

    /**
     * 实例化
     *
     * @return A new instance of fragment CannotOpenHandledFragment.
     */
    public static CannotOpenHandledFragment newInstance() {
        Bundle args = new Bundle();

        CannotOpenHandledFragment fragment = new CannotOpenHandledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    ////////////////////////////////////////////////////////////////////////////////
    private final int processingStatus = 1/* 1 已、0 未 */;
    /**
     * Sent with every query and handed to FeedbackActivity when the empty view's report entry is
     * tapped.
     */
    private final String problemType = "wfkm";
    /**
     * Page size; a batch shorter than this is taken as the last page.
     */
    private final int length = 20/* per_page */;
    /**
     * Next page that load-more asks for. For example, a refresh gives 20 records and page becomes
     * 1; load-more gets page 1 with 20 records and page becomes 2; it then gets 7 records, page
     * becomes 3 and no more data is shown.
     */
    private int page = 0/* page */;
    /** 刷新布局 */
    private SmartRefreshLayout mRefreshLayout;
    /** 视图：加载页、空页、错误页 */
    private View mViewLoading, mViewEmpty, mViewError;
    /** 列表适配器 */
    private CannotOpenAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cannot_open;
    }

    @Override
    protected void initView(View view) {
        // Must exist before autoRefresh below, since onRefresh calls through mPresenter.
        mPresenter = new GetQmFeedbackListPresenter(((App) getSupportActivity().getApplication()), this);

        // 刷新布局
        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Starts the first load by showing the header and invoking onRefresh.
        mRefreshLayout.autoRefresh();

        // 列表
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
        // 加载
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, ((ViewGroup) recyclerView.getParent()), false);
        // 空
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_cannot_open_unhandled, ((ViewGroup) recyclerView.getParent()), false);
        ((LinearLayoutCompat) mViewEmpty.findViewById(R.id.layout_report)).setOnClickListener(new View.OnClickListener() {
            // Opens the feedback form from the empty view for a new report of this problem type.
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("title", R.string.title_fill_report);
                bundle.putString("problemType", problemType);
                readyGo(FeedbackActivity.class, bundle);
            }
        });
        // 错误
        mViewError = getLayoutInflater().inflate(R.layout.error_view, ((ViewGroup) recyclerView.getParent()), false);
        // 适配器
        mAdapter = new CannotOpenAdapter();
        // onItemChildClick is empty, so taps on item children do nothing.
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Shows the error layout as the empty view and stops the header, so a failed refresh does
        // not leave it spinning.
        mAdapter.setEmptyView(mViewError);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        mAdapter.setEmptyView(mViewLoading);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Passes the current page with true to mark this as a load-more request.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    ////////////////////////////////////////////////////////////////////////////
    // 刷新时重新开始翻页查询
    private void refresh(RefreshLayout refreshLayout) {
        // Always asks for page 0 with false; the page field is reset only when the result
        // succeeds, so a failed refresh leaves it as it was.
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
        // The tapped record is passed whole under the key 'record' for the detail screen.
        bundle.putSerializable("record", mAdapter.getItem(position));
        readyGo(FeedbackDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // Reset here and incremented below, so after any successful refresh page is 1, even when
        // no records came back.
        page = 0;
        refreshLayout.finishRefresh();
        // For example, 12 records is fewer than 20, which marks no more data and stops the footer
        // from offering load-more.
        refreshLayout.setNoMoreData(records.size() < length);
        page ++;
        // Set before the data, so an empty result shows the empty layout instead of the loading
        // one.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // Advances on every successful batch, including a short final one.
        page ++;
        mAdapter.addData(records);
        if (records.size() < length)
            refreshLayout.finishLoadMoreWithNoMoreData();
        else
            refreshLayout.finishLoadMore();
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // Ends the footer as failed; page is unchanged, so the next load-more retries the same
        // page.
        refreshLayout.finishLoadMore(false);
    }
}

/*
 * Shows the resident's completed disputes (processing status 1, problem type "jftj") as a paged
 * list with pull-to-refresh and load-more. A refresh asks for page 0 and replaces the data; a
 * load-more asks for the current page and appends. The page field counts the pages received so
 * far. The adapter's empty view switches between loading, error and empty placeholders, and
 * tapping a row opens the detail screen with that record.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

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
import com.velridex.fumen_android.ui.main.app.police.PoliceDisputeDetailActivity;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListContract;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListPresenter;
import com.velridex.fumen_android.widget.adapter.CitizenDisputeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CitizenDisputeHandledFragment extends BaseFragment<GetQmFeedbackListPresenter>
        implements GetQmFeedbackListContract.View, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private CitizenDisputeAdapter mAdapter;

    /**
     * The inline note maps 0 to unhandled and 1 to completed, so this list asks only for completed
     * records.
     */
    private final int processingStatus = 1;//处理状态    0未处理 1已完成
    private final String problemType = "jftj";//问题类型
    /**
     * Page size. A response shorter than this is also taken to mean there is no more data.
     */
    private final int length = 20;
    /**
     * Index of the next page a load-more will request. It is reset by each refresh success.
     */
    private int page = 0;

    private View mViewLoading;
    private View mViewEmpty;
    private View mViewError;

    public CitizenDisputeHandledFragment() {

    }

    public static CitizenDisputeHandledFragment newInstance() {
        Bundle args = new Bundle();
        CitizenDisputeHandledFragment fragment = new CitizenDisputeHandledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initView(View rootView) {
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);

        mRefreshLayout = rootView.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Starts the first load through the refresh listener, so onRefresh does the initial
        // request.
        mRefreshLayout.autoRefresh();//自动刷新

        RecyclerView mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        // The placeholders are inflated against the list's parent but not attached, so the adapter
        // can show them as its empty view.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter = new CitizenDisputeAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Finishes only the refresh animation, since failed load-more calls report through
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page saved by the last success. The flag is true here and false in refresh,
        // which tells the two requests apart.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    private void refresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getQmFeedbackList(0, length, processingStatus, problemType, refreshLayout, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The whole record is passed as a Serializable under the key "record".
        bundle.putSerializable("record", mAdapter.getItem(position));
        readyGo(PoliceDisputeDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // Resets to 0, then steps to 1, so the next load-more asks for page 1. For example, 20
        // records keep load-more on, while 7 records (7 < 20) mark no more data; page becomes 1
        // either way.
        page = 0;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(records.size() < length);
        page += 1;
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // A short page ends paging without moving page forward. A full page moves it forward; for
        // example, page 1 returning 20 records makes the next request page 2.
        if (records.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page += 1;
            refreshLayout.finishLoadMore();
        }
        mAdapter.addData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // Marks the load as failed. page is unchanged, so the next attempt asks for the same page.
        refreshLayout.finishLoadMore(false);
    }
}

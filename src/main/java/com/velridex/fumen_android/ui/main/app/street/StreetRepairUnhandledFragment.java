/*
 * Lists feedback records with processing status 0 and problem type "ggssbx", twenty per page, with
 * pull-to-refresh and load-more. initView wires up the presenter, refresh layout, list and state
 * views. autoRefresh then starts a refresh that calls onRefresh, which asks the presenter for page
 * 0. Answers return through onGetQmFeedbackListSuccess, which replaces the list, or
 * onGetQmFeedbackListMoreSuccess, which appends to it. The page field is shared between those
 * callbacks and onLoadMore, so each load-more asks for the page the last answer left there.
 * Tapping a row opens the detail screen, and tapping a child view opens the handle screen with the
 * same record.
 */
package com.velridex.fumen_android.ui.main.app.street;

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
import com.velridex.fumen_android.ui.main.app.police.PoliceHandleActivity;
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

/**
 * 街道报修未处理列表Fragment
 */
public class StreetRepairUnhandledFragment extends BaseFragment<GetQmFeedbackListPresenter> implements
        GetQmFeedbackListContract.View, OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected void setTitleBar() {
    }

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Loading, empty and error views are swapped in as the adapter's empty view, so each one shows
     * only while the list has no rows.
     */
    private View mViewLoading, mViewEmpty, mViewError;

    @Override
    protected void initView(View view) {
        // The presenter is created here, so it exists only after the view is built; onLoadMore and
        // refresh both depend on it.
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // autoRefresh fires onRefresh through the listener set just above, so the first page is
        // fetched without any user action.
        mRefreshLayout.autoRefresh();

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        // Each state view is inflated with the list's parent for its layout parameters but is not
        // attached, because the adapter attaches whichever one it shows.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);

        mAdapter = new FeedbackHandleAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    public static StreetRepairUnhandledFragment newInstance() {
        Bundle bundle = new Bundle();
        StreetRepairUnhandledFragment fragment = new StreetRepairUnhandledFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The refresh header is stopped so it does not keep spinning after a failure. A failed
        // load-more is ended separately, in onGetQmFeedbackListMoreFailed.
        mAdapter.setEmptyView(mViewError);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        // The loading view only appears while the adapter has no rows, so a refresh over an
        // existing list keeps the rows visible.
        mAdapter.setEmptyView(mViewLoading);
    }

    /**
     * Next page to request on load-more. It starts at 0, a successful refresh sets it to 1, and
     * each full load-more page advances it by one.
     */
    private int page;
    private final int processingStatus = 0;
    private final String problemType = "ggssbx";
    /**
     * Page size, and also the threshold for the end of data: an answer with fewer records than
     * this ends paging.
     */
    private final int length = 20;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page stored in page, for example page 1 right after a refresh. The trailing
        // true is the only other difference from the refresh request.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    private void refresh(RefreshLayout refreshLayout) {
        // A refresh always starts over from the first page; page is reset when it answers.
        mPresenter.getQmFeedbackList(0, length, processingStatus, problemType, refreshLayout, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    private FeedbackHandleAdapter mAdapter;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The tapped record is passed to the detail screen under the key "record".
        bundle.putSerializable("record", mAdapter.getItem(position));
        readyGo(StreetRepairDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> feedbackRecords, RefreshLayout refreshLayout) {
        // page is reset and then incremented, so after any successful refresh it is 1, whatever
        // page was reached before. With 20 records load-more stays enabled; with 7,
        // setNoMoreData(true) turns it off.
        page = 0;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(feedbackRecords.size() < length);
        page++;
        // The empty view is switched in before the data is set, so an empty answer shows the empty
        // view rather than the loading or error view.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(feedbackRecords);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> feedbackRecords, RefreshLayout refreshLayout) {
        // A short page ends paging and leaves page unchanged. Only a full page of 20 advances it,
        // for example from 1 to 2, so the next request continues after it.
        if (feedbackRecords.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page++;
            refreshLayout.finishLoadMore();
        }
        // Records are appended in both branches, including a final short page.
        mAdapter.addData(feedbackRecords);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // Passing false marks the load-more as failed. page was not advanced, so the next attempt
        // asks for the same page again.
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetQmFeedbackRecord record = mAdapter.getItem(position);

        Bundle bundle = new Bundle();
        // The handle screen from the police package is reused here. It is given a repair title as
        // a string resource id, together with the record.
        bundle.putInt("title", R.string.title_public_repair_handle);
        bundle.putSerializable("record", record);
        bundle.putBoolean("CONTENT_REQUIRED", false);
        readyGo(PoliceHandleActivity.class, bundle);
    }
}

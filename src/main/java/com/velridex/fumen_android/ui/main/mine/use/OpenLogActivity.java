/*
 * Shows the open-door records in a paged list with pull-to-refresh and load more. A refresh asks
 * the presenter for the first batch of length records; its answer replaces the list and resets
 * page. Load more asks for page + 1, and its answer appends. Only the success callbacks change
 * page and dataSize, and dataSize feeds the count in the header text. The adapter's empty view
 * switches between the loading, error and empty layouts as the state changes.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.OpenRecordResp;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.widget.adapter.OpenLogAdapter;
import com.velridex.library.enums.NetworkType;
import com.velridex.library.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 开门记录 Page
 */
public class OpenLogActivity extends SecondaryActivity<OpenLogPresenter>
        implements OpenLogContract.View, OnLoadMoreListener, OnRefreshListener {
    //视图对象
    private SmartRefreshLayout mRefreshLayout;//刷新布局
    AppCompatTextView tvLogNum;
    private RecyclerView mRecyclerView;
    private OpenLogAdapter mAdapter;
    /**
     * Alternate empty views for the adapter: loading before the first answer, error after a
     * failure, empty after a successful answer.
     */
    private View mViewLoading, mViewEmpty, mViewError;

    //全局变量
    private final int length = 20;
    /**
     * page counts the pages loaded after the first. It is reset to 0 on refresh; the next page to
     * load is page + 1 (page 0 is the first one).
     */
    private int page = 0;
    /**
     * Number of records now in the adapter; a refresh answer resets it and each load-more answer
     * adds to it.
     */
    private int dataSize = 0;

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_open_log);
        mTitleBar.setStatusAlpha(0);
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.layout_refresh);
        tvLogNum = findViewById(R.id.openlog_num);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setEnableRefresh(true);    // 支持刷新
        mRefreshLayout.setOnLoadMoreListener(this);// 支持加载更多
        mRefreshLayout.setOnRefreshListener(this); // 支持刷新
        //RecyclerView
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //初始化视图
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        //Adapter
        mAdapter = new OpenLogAdapter();
        mRecyclerView.setAdapter(mAdapter);

        //第一次需要显示加载中状态
        onShowLoading();
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter has to exist before the network check below. That check requests the first
        // batch at once when a network is available; otherwise the loading view stays until
        // onNetworkStateChanged reports a connection.
        mPresenter = new OpenLogPresenter((App) getApplication(), this);

        //网络状态
        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
    }

    /**
     * 刷新
     */
    private void refresh(RefreshLayout refreshLayout) {
        // Refresh always asks for offset 0; the pager is reset when it answers, so a failed refresh
        // leaves load more where it was.
        mPresenter.openRecord(0, length, refreshLayout);
    }


    @Override
    public void onShowLoading() {
        super.onShowLoading();
        mAdapter.setEmptyView(mViewLoading);
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // A failure swaps the adapter's empty view for the error layout.
        mAdapter.setEmptyView(mViewError);
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected, NetworkType networkType) {
        if (isConnected) {
            refresh(mRefreshLayout);
        }
    }

    @Override
    public void onOpenRecordSuccess(OpenRecordResp resp, RefreshLayout refreshLayout) {
        // A refresh answer restarts paging, with page back to 0 and dataSize set to this batch's
        // size. Example: 20 records show a count of 20 and leave load more enabled, while 12
        // records, fewer than length, mark no more data.
        page = 0;
        dataSize = resp.getRecords().size();
        tvLogNum.setText("共有 " + dataSize +" 条开门记录");
        // The empty view is switched before setNewData, so an empty result shows the empty layout
        // instead of the loading one.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(resp.getRecords());
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(resp.getRecords().size()<length);
    }

    @Override
    public void onOpenRecordMoreFailed(RefreshLayout refreshLayout) {
        // Passing false ends the footer as failed; page is unchanged, so the next load more asks
        // for the same page again.
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void onOpenRecordMoreSuccess(OpenRecordResp resp, RefreshLayout refreshLayout) {
        // Example: after a refresh of 20, an answer of 7 makes page 1 and dataSize 27, and since 7
        // is below 20 the footer ends with no more data.
        page++;
        dataSize = dataSize + resp.getRecords().size();
        tvLogNum.setText("共有 " + dataSize +" 条开门记录");
        mAdapter.addData(resp.getRecords());
        if (resp.getRecords().size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page + 1 is the page after those already loaded: 1 right after a refresh, 2 after one
        // successful load more.
        mPresenter.openRecordMore(page + 1, length, refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_open_log;
    }
}

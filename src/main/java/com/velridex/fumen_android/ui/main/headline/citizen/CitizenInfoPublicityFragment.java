/*
 * Shows a pull-to-refresh, paged news list whose items open in a browser screen. Pulling down, and
 * the automatic first refresh, request page 0 through the presenter; scrolling to the end requests
 * the page held in page. The presenter answers through getNewsSuccess, getNewsMoreSuccess or
 * getNewsMoreMoreFailed. These finish the refresh layout, advance page and fill the adapter. The
 * adapter's empty view switches between the empty and error layouts depending on the last outcome.
 */
package com.velridex.fumen_android.ui.main.headline.citizen;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetNewsRecord;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.other.BrowserActivity;
import com.velridex.fumen_android.widget.adapter.InfoPublicityAdapter;
import com.velridex.library.util.NetworkUtils;
import com.velridex.library.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CitizenInfoPublicityFragment extends BaseFragment<CitizenInfoPublicityPresenter> implements CitizenInfoPublicityContract.View, BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout mRefreshLayout;
    private InfoPublicityAdapter mAdapter;
    private android.view.View mViewError;
    private android.view.View mViewEmpty;
    /**
     * Page size sent with every request; a reply shorter than this marks the end of the data.
     */
    private final int length = 20;
    /**
     * Index of the next page that load-more will request; it becomes 1 after each successful
     * refresh and rises by one with each successful load-more.
     */
    private int page = 0;


    public static CitizenInfoPublicityFragment newInstance() {
        Bundle args = new Bundle();
        CitizenInfoPublicityFragment fragment = new CitizenInfoPublicityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_headline_citizen_info_push;
    }

    @Override
    protected void initView(android.view.View view) {
        mPresenter = new CitizenInfoPublicityPresenter((App) getSupportActivity().getApplication(), this);

        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Starts a refresh right away, which calls onRefresh and loads the first page.
        mRefreshLayout.autoRefresh();

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Inflated against the list's parent for layout params but not attached, since the adapter
        // shows its empty view itself when it has no items.
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter = new InfoPublicityAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setEmptyView(mViewEmpty);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // The error layout shows only while the list is empty, and no more pages are offered until
        // a refresh succeeds.
        mAdapter.setEmptyView(mViewError);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        GetNewsRecord data = mAdapter.getData().get(position);
        // Items with blank content do nothing on click; otherwise the url is opened, or the
        // content itself when the url is empty.
        if(StringUtils.isNotBlank(data.getContent())) {
            Bundle bundle = new Bundle();
            if(StringUtils.isEmpty(data.getUrl())) {
                bundle.putString("PARAM_URL", data.getContent());
            } else {
                bundle.putString("PARAM_URL", data.getUrl());
            }
            readyGo(BrowserActivity.class, bundle);
        }
    }

    private void refresh(RefreshLayout refreshlayout) {
        // Asks for page 0; paging is reset when the reply arrives, so a failed refresh keeps it.
        if (NetworkUtils.isAvailable()) {
            mPresenter.getNews(0, length, refreshlayout, false);
        } else {
            refreshlayout.finishRefresh();
            refreshlayout.setNoMoreData(true);
            mAdapter.setEmptyView(mViewError);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPresenter.getNews(page, length, refreshlayout, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refresh(refreshlayout);
    }


    @Override
    public void getNewsSuccess(List<GetNewsRecord> getNewsRecords, RefreshLayout refreshLayout) {
        // Resets paging, then counts the loaded first page so the next load-more asks for page 1.
        // For example, 20 records keep load-more on, while 13 records switch it off.
        page = 0;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(getNewsRecords.size() < length);

        page++;
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(getNewsRecords);
    }

    @Override
    public void getNewsMoreSuccess(List<GetNewsRecord> getNewsRecords, RefreshLayout refreshLayout) {
        // Advances only on success, so a failed load-more retries the same page.
        page++;
        mAdapter.addData(getNewsRecords);
        // A short page, say 7 of 20, ends loading for good; a full page allows another.
        if (getNewsRecords.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getNewsMoreMoreFailed(RefreshLayout refreshLayout) {
        // Marks the load-more as failed without touching page.
        refreshLayout.finishLoadMore(false);
    }
}

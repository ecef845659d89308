/*
 * Lists records in a pull-to-refresh RecyclerView through ManLostAdapter. At start the list is
 * filled with two GetQmFeedbackRecord objects built in place, not loaded from anywhere. Tapping a
 * row or any child view opens ManLostDetailActivity, whichever position was hit. Refresh only ends
 * its animation and marks that no more data exists, and load-more does nothing.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.widget.adapter.ManLostAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:走失人员处理进度
 */
public class ManLostHandleProgressActivity extends SecondaryActivity
        implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout mRefreshLayout;
    private ManLostAdapter mAdapter;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_man_lost_handle_progress);
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // autoRefresh fires onRefresh, which finishes at once and turns off further loading, so
        // the spinner never waits on a request.
        mRefreshLayout.autoRefresh();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        int spacing = getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, spacing));

        mAdapter = new ManLostAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);


        // Sample data built here; setNewData below replaces whatever the adapter held.
        List<GetQmFeedbackRecord> data = new ArrayList<>();

        GetQmFeedbackRecord record1 = new GetQmFeedbackRecord();
        record1.setFaultTime(System.currentTimeMillis());
        record1.setFaultDescription("寻找媳妇儿");
        record1.setProcessingStatus(0);
        data.add(record1);

        GetQmFeedbackRecord record2 = new GetQmFeedbackRecord();
        // 100 * 24 * 60 * 60L is 8,640,000, taken from a millisecond clock, so this record is
        // 8,640 seconds (2.4 hours) older than the first.
        record2.setFaultTime(System.currentTimeMillis() - 100 * 24 * 60 * 60L);
        record2.setFaultDescription("寻找老年痴呆的爷爷");
        record2.setProcessingStatus(1);
        data.add(record2);

        mAdapter.setNewData(data);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position is ignored; only the target class is passed, so every child click opens the
        // same detail screen.
        readyGo(ManLostDetailActivity.class);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        readyGo(ManLostDetailActivity.class);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // With no-more-data set, the footer does not offer load-more, so onLoadMore below is never
        // needed.
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_citizen_lost_progress;
    }
}

/*
 * Shows a pageable list of feedback records fetched with fixed filters (processing status 0, the
 * problemType constant, 20 per page) and lets the user open a record or start a new report. The
 * automatic refresh at startup and pull-to-refresh both request page 0 through the presenter with
 * the last flag false, while load-more requests the current page with the flag true. The answers
 * come back through the refresh or load-more callbacks. The page field is the shared cursor: the
 * refresh callback sets it to 1 and each full load-more page advances it. The adapter's empty view
 * switches between the loading, error and empty layouts as requests start and finish.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

public class CitizenRepairUnhandledFragment
        extends BaseFragment<GetQmFeedbackListPresenter>
        implements GetQmFeedbackListContract.View,
        OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * ui
     */
    private SmartRefreshLayout mRefreshLayout;
    private AppCompatButton mBtnReport;
    private View mViewLoading;
    private View mViewEmpty;
    private View mViewError;
    private CitizenFeedbackAdapter mAdapter;
    /**
     * params
     */
    private final int processingStatus = 0;
    private final String problemType = "ggssbx";
    /**
     * Page size sent with every request, and also the test for the last page: a reply shorter than
     * this ends paging, while 20 returned for 20 requested means more may follow.
     */
    private final int length = 20;
    /**
     * Index of the next page load-more will request. Only the success callbacks change it, so a
     * failed request leaves it as it was and the same page is asked for again.
     */
    private int page = 0;

    public CitizenRepairUnhandledFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResId() {
        // This layout has to provide layout_refresh, recycler_view and btn_report, which initView
        // looks up and uses straight away.
        return R.layout.fragment_cannot_open;
    }

    /**
     * The argument bundle is empty; nothing in this class reads arguments.
     */
    public static CitizenRepairUnhandledFragment newInstance() {
        Bundle args = new Bundle();
        CitizenRepairUnhandledFragment fragment = new CitizenRepairUnhandledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Created first because the refresh started below calls onRefresh, which uses mPresenter.
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);
        // ui
        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.autoRefresh();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
        mBtnReport = view.findViewById(R.id.btn_report);
        mBtnReport.setVisibility(View.VISIBLE);
        mBtnReport.setText(R.string.title_repair_report);
        // Both this button and the report entry in the empty view open RepairFeedbackActivity with
        // the same two extras, so a change to one should be made to the other.
        mBtnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("problemType", "ggssbx");
                bundle.putString("disputeType", "ggssbx-ldbx");
                readyGo(RepairFeedbackActivity.class, bundle);
            }
        });
        // Inflated against the list's parent only to get layout parameters (attachToRoot false);
        // these views are shown later by handing them to the adapter as its empty view.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_repair, (ViewGroup) recyclerView.getParent(), false);
        LinearLayoutCompat lCRepair = mViewEmpty.findViewById(R.id.layout_report);
        lCRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("problemType", "ggssbx");
                bundle.putString("disputeType", "ggssbx-ldbx");
                readyGo(RepairFeedbackActivity.class, bundle);
            }
        });
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        mAdapter = new CitizenFeedbackAdapter();
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(Throwable e) {
        // Shows the error view in place of the list content and stops the refresh indicator.
        super.onError(e);
        mAdapter.setEmptyView(mViewError);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        // The loading view is shown only while the adapter holds no items.
        mAdapter.setEmptyView(mViewLoading);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The true flag is what separates this call from refresh, which passes false and page 0.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    private void refresh(@NonNull RefreshLayout refreshLayout) {
        // Page 0 is requested and page is reset only when it answers, so a refresh neither continues
        // at the page reached by earlier load-more calls nor, when it fails, loses that page.
        mPresenter.getQmFeedbackList(0, length, processingStatus, problemType, refreshLayout, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        Bundle bundle = new Bundle();
        // The clicked record is passed serialized under the key record, so GetQmFeedbackRecord
        // must stay Serializable.
        bundle.putSerializable("record", mAdapter.getItem(position));
        readyGo(CitizenCommDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> list, @NonNull RefreshLayout refreshLayout) {
        // Trace: a refresh returning 20 items leaves no-more-data off and page at 1; one returning
        // 7 turns no-more-data on, and page is still 1.
        page = 0;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(list.size() < length);
        // page was reset to 0 above, so after the first page it becomes 1 and the next
        // load-more asks for page 1.
        page++;
        // The empty view becomes the report prompt only here, so an empty result shows that
        // prompt, while a first request still pending shows the loading view.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(list);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> list, @NonNull RefreshLayout refreshLayout) {
        // Trace with page 1: 20 items finish normally and page becomes 2; 7 items end loading with
        // no more data and page stays 1. The rows are appended in both cases.
        if (list.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page++;
            refreshLayout.finishLoadMore();
        }
        mAdapter.addData(list);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(@NonNull RefreshLayout refreshLayout) {
        // Marks the load as failed; page is untouched, so the next pull asks for the same page
        // again.
        refreshLayout.finishLoadMore(false);
    }
}

/*
 * Shows the resident's open disputes (processing status 0, problem type "jftj") with the same
 * paging as the completed list. Refresh asks for page 0 and replaces the data; load-more asks for
 * the current page and appends. It also offers two ways to open the report form: a link in the
 * empty placeholder, and a report button that is shown only while the refreshed list has records.
 * Tapping a row opens the detail screen with that record.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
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

/**
 * 普通居民待处理争议
 */
public class CitizenDisputeUnhandledFragment extends BaseFragment<GetQmFeedbackListPresenter>
        implements GetQmFeedbackListContract.View, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private CitizenDisputeAdapter mAdapter;

    /**
     * Status 0 selects the unhandled records, per the inline note.
     */
    private final int processingStatus = 0;//处理状态    0未处理 1已完成
    private final String problemType = "jftj";//问题类型
    /**
     * Page size, which is also the threshold for deciding there is no more data.
     */
    private final int length = 20;
    /**
     * Index of the next page a load-more will request.
     */
    private int page = 0;

    private View mViewLoading;
    private View mViewEmpty;
    private View mViewError;

    private AppCompatButton mBtnReport;

    public CitizenDisputeUnhandledFragment() {

    }

    public static CitizenDisputeUnhandledFragment newInstance() {
        Bundle args = new Bundle();
        CitizenDisputeUnhandledFragment fragment = new CitizenDisputeUnhandledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_citizen_dispute;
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
        mRefreshLayout.autoRefresh();

        RecyclerView mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));

        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);

        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_dispute, (ViewGroup) mRecyclerView.getParent(), false);
        // The empty-state link opens the report form, so a user with no open disputes can still
        // file one.
        mViewEmpty.findViewById(R.id.layout_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(CitizenDisputeFillActivity.class);
            }
        });

        mBtnReport = rootView.findViewById(R.id.btn_report);
        // Hidden from the start and kept hidden until a refresh returns at least one record,
        // because the empty view already offers a report link.
        mBtnReport.setVisibility(View.GONE);
        mBtnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(CitizenDisputeFillActivity.class);
            }
        });

        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter = new CitizenDisputeAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        mAdapter.setEmptyView(mViewError);
        // Only the refresh animation is finished here; load-more failures arrive in
        // onGetQmFeedbackListMoreFailed.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        mAdapter.setEmptyView(mViewLoading);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page saved by the last success, with the flag set to true, unlike refresh.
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
        // The selected record is passed as a Serializable under the key "record".
        bundle.putSerializable("record", mAdapter.getItem(position));
        readyGo(PoliceDisputeDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        page = 0;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(records.size() < length);

        // An empty result leaves page at 0 and keeps the button hidden, and 0 < 20 has already
        // turned off load-more. A non-empty result sets page to 1 and shows the button.
        if(records.isEmpty()){
            mBtnReport.setVisibility(View.GONE);
        }else{
            page += 1;
            mBtnReport.setVisibility(View.VISIBLE);
        }
        // Set on every success, so a refresh after an error swaps the error placeholder back to
        // the empty one.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(records);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // A page shorter than length stops paging and leaves page as it is. A full page advances
        // it; for example, page 1 with 20 records makes the next request page 2.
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
        // Reports the failure while leaving page unchanged, so a retry asks for the same page
        // again.
        refreshLayout.finishLoadMore(false);
    }
}

/*
 * Shows a pull-to-refresh, paged list of feedback records with problem type "jmgt" and processing
 * status 0, 20 per page, tracked by a zero-based page counter. A refresh resets the counter and
 * requests page 0; load-more sends the current counter, and each success callback advances it.
 * When offline, a refresh makes no request: it shows the error view and blocks load-more. Events
 * posted under TAG through mRxManager also trigger a refresh.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.main.app.police.PoliceCommDetailActivity;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListContract;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListPresenter;
import com.velridex.fumen_android.widget.adapter.FeedbackHandleAdapter;
import com.velridex.library.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PoliceCommFragment extends BaseFragment<GetQmFeedbackListPresenter> implements GetQmFeedbackListContract.View, OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Also serves as the event name this fragment listens on for reload requests.
     */
    public static final String TAG = PoliceCommFragment.class.getName();

    public static PoliceCommFragment newInstance() {
        Bundle bundle = new Bundle();
        PoliceCommFragment fragment = new PoliceCommFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private SmartRefreshLayout mRefreshLayout;
    private View mViewLoading;
    private View mViewEmpty;
    private View mViewError;

    private FeedbackHandleAdapter mAdapter;
    private int page = 0;//当前页，从0开始
    private final int processingStatus = 0;

    private final String problemType = "jmgt";
    private final int length = 20;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected void initView(View view) {
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);

        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter = new FeedbackHandleAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Starts with the empty view; onLazyInitView switches to the loading view before the first
        // request.
        mAdapter.setEmptyView(mViewEmpty);
        mRecyclerView.setAdapter(mAdapter);

        // Any post under TAG reloads from page 0; the Boolean payload is ignored.
        mRxManager.on(this, TAG, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                refresh(mRefreshLayout);
            }
        });
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        // Showing loading also makes the loading view the adapter's empty view.
        mAdapter.setEmptyView(mViewLoading);
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onShowLoading();
        refresh(mRefreshLayout);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // The error view appears only when there are no rows; both finish calls run since either
        // action may be pending.
        mAdapter.setEmptyView(mViewError);

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses page as already advanced by the success callbacks, so after the first refresh it
        // requests page 1.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }

    private void refresh(RefreshLayout refreshLayout) {
        if (NetworkUtils.isAvailable()) {
            // The assignment resets the counter before the call, so a refresh after several
            // load-mores starts again at page 0.
            mPresenter.getQmFeedbackList(page = 0, length, processingStatus, problemType, refreshLayout, false);
        } else {
            refreshLayout.finishRefresh();
            // Blocking load-more while offline stops it from requesting a later page over an empty
            // list.
            refreshLayout.setNoMoreData(true);
            mAdapter.setEmptyView(mViewError);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child views behave like a row tap.
        onItemClick(adapter, view, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the record along with the title string ids the detail screen should use.
        bundle.putSerializable("record", mAdapter.getItem(position));
        bundle.putInt("BUNDLE_TITLE_ID", R.string.title_police_comm_detail);
        bundle.putInt("BUNDLE_HANDLE_TITLE", R.string.title_police_comm_handle);
        readyGo(PoliceCommDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> array, RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // Fewer than 20 records ends paging; the counter goes from 0 to 1 so the next load-more
        // asks for page 1.
        refreshLayout.setNoMoreData(array.size() < length);
        page++;

        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(array);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> array, RefreshLayout refreshLayout) {
        page++;
        mAdapter.addData(array);
        // E.g. 20 records keep paging open, while 12 end it after the 500 ms delay.
        refreshLayout.finishLoadMore(500, true, array.size() < length);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // The counter is not advanced on failure, so the next load-more retries the same page.
        refreshLayout.finishLoadMore(false);
    }

}

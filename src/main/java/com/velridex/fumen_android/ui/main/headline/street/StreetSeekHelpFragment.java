/*
 * Shows a pull-to-refresh, pageable list of feedback records with problem type "jmgt" and
 * processing status 0, fetched through GetQmFeedbackListPresenter. The first load runs from
 * onLazyInitView. Pull-down reloads page 0, pull-up asks for the next page, and the presenter's
 * success and failure callbacks move the page counter. The adapter's empty view switches between
 * loading, empty and error placeholders to reflect the state. Tapping a row or a child view opens
 * PoliceCommDetailActivity with the record, and any event posted under TAG triggers a reload.
 */
package com.velridex.fumen_android.ui.main.headline.street;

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

public class StreetSeekHelpFragment extends BaseFragment<GetQmFeedbackListPresenter> implements
        GetQmFeedbackListContract.View, OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Event key: an mRxManager event on this name reloads the list.
     */
    public static final String TAG = StreetSeekHelpFragment.class.getName();

    private SmartRefreshLayout mRefreshLayout;
    private FeedbackHandleAdapter mAdapter;
    private View mViewEmpty, mViewLoading, mViewError;
    private final int processingStatus = 0;
    private final String problemType = "jmgt";
    /**
     * Page size; a response shorter than this marks the end of the data.
     */
    private final int length = 20;
    /**
     * Next page index for load-more; it is set to 1 after a refresh and advanced after each
     * successful load-more.
     */
    private int page = 0;

    public static StreetSeekHelpFragment newInstance() {
        Bundle args = new Bundle();
        StreetSeekHelpFragment fragment = new StreetSeekHelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected void initView(View rootView) {
        // The presenter is created here, and refresh and onLoadMore both use mPresenter, so they
        // need initView to have run first.
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);
        mRefreshLayout = rootView.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(StreetSeekHelpFragment.this);
        mRefreshLayout.setOnRefreshListener(StreetSeekHelpFragment.this);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The three placeholders are inflated against the RecyclerView's parent without being
        // attached, then swapped in as the adapter's empty view as the state changes.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view,
                (ViewGroup) recyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view,
                (ViewGroup) recyclerView.getParent(), false);
        mAdapter = new FeedbackHandleAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setEmptyView(mViewEmpty);
        recyclerView.setAdapter(mAdapter);

        // The Boolean payload is ignored; any event on TAG reloads page 0 into mRefreshLayout.
        mRxManager.on(this, TAG, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean agree) throws Exception {
                refresh(mRefreshLayout);
            }
        });
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        // Stops any running header or footer animation so that only the loading placeholder shows.
        mAdapter.setEmptyView(mViewLoading);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A failed fetch sets the error placeholder, which the adapter shows only while it holds
        // no rows.
        mAdapter.setEmptyView(mViewError);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Shows the loading placeholder before the first request is made.
        onShowLoading();
        refresh(mRefreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the page held in page. The final argument is true here and false in refresh,
        // which tells the presenter this is a load-more request.
        mPresenter.getQmFeedbackList(page, length, processingStatus,
                problemType, refreshLayout, true);
    }

    private void refresh(final RefreshLayout refreshLayout) {
        // Without a network no request is made: the header is stopped, load-more is switched off
        // and the error placeholder is set.
        if (NetworkUtils.isAvailable()) {
            // A refresh always asks for page 0, whatever value page holds.
            mPresenter.getQmFeedbackList(0, length, processingStatus,
                    problemType, refreshLayout, false);
        } else {
            refreshLayout.finishRefresh();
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
        // Child-view clicks are handled exactly like row clicks.
        onItemClick(adapter, view, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The detail screen receives the record as a Serializable, plus the string ids for its
        // title and its handle title.
        bundle.putSerializable("record", mAdapter.getItem(position));
        bundle.putInt("BUNDLE_TITLE_ID", R.string.title_seek_help_detail);
        bundle.putInt("BUNDLE_HANDLE_TITLE", R.string.title_seek_help_handle);
        readyGo(PoliceCommDetailActivity.class, bundle);
    }

    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> list, RefreshLayout refreshLayout) {
        // page is reset to 0 and then incremented, leaving 1, so the next load-more asks for the
        // second page. For example, with length 20 a list of 20 keeps load-more on, while a list
        // of 13 sets no-more-data.
        page = 0;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(list.size() < length);
        page++;
        // Restores the empty placeholder, so an empty result shows the empty view rather than the
        // loading or error view.
        mAdapter.setEmptyView(mViewEmpty);
        mAdapter.setNewData(list);
    }

    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> list, RefreshLayout refreshLayout) {
        page++;
        mAdapter.addData(list);
        // Stops the footer after a 500 ms delay and marks the load as successful. It sets
        // no-more-data when fewer than 20 records came back. page has already been advanced, so
        // after page 1 succeeds the next request is page 2.
        refreshLayout.finishLoadMore(500, true, list.size() < length);
    }

    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // page is left unchanged on failure, so the next pull-up retries the same page.
        refreshLayout.finishLoadMore(false);
    }
}

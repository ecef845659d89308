/*
 * Shows a pull-to-refresh, pageable list of feedback records with processing status 0 and problem
 * type "jftj", twenty per page. A pull-down calls refresh, which asks GetQmFeedbackListPresenter
 * for page 0, and onGetQmFeedbackListSuccess replaces the list with the result. A load-more asks
 * for the current page, and onGetQmFeedbackListMoreSuccess or onGetQmFeedbackListMoreFailed
 * appends rows or ends the footer. The page counter is the state these calls share. The adapter's
 * empty view switches between loading, error and empty layouts to follow the request, and a tap on
 * a row or one of its child views opens the detail screen for that record.
 */
package com.velridex.fumen_android.ui.main.app.police;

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
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListContract;
import com.velridex.fumen_android.ui.main.common.GetQmFeedbackListPresenter;
import com.velridex.fumen_android.widget.adapter.PoliceDisputeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PoliceDisputeUnhandledFragment extends BaseFragment<GetQmFeedbackListPresenter>
        implements GetQmFeedbackListContract.View,
        OnLoadMoreListener,
        OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Holds both the pull-down header and the load-more footer, and reports both gestures to this
     * fragment.
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Placeholder layouts handed to the adapter as its empty view, so they appear only while the
     * list has no rows.
     */
    private View mViewLoading, mViewEmpty, mViewError;
    private PoliceDisputeAdapter mAdapter;
    /**
     * Fixed filters sent with every list request; length is also the page size used to decide
     * whether more pages exist.
     */
    private final int processingStatus = 0;
    private final String problemType = "jftj";
    private final int length = 20;
    /**
     * Page index for the next load-more; set to 1 after each successful refresh and advanced only
     * when a full page comes back.
     */
    private int page = 0;


    /**
     * Public no-argument constructor that the fragment framework needs to recreate the fragment.
     */
    public PoliceDisputeUnhandledFragment() {

    }


    /**
     * Builds the fragment with an empty argument Bundle; this class reads nothing from it.
     */
    public static PoliceDisputeUnhandledFragment newInstance() {
        Bundle args = new Bundle();
        PoliceDisputeUnhandledFragment fragment = new PoliceDisputeUnhandledFragment();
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
    protected void initView(View view) {
        // The presenter is created first because the refresh listeners registered below call into
        // it.
        mPresenter = new GetQmFeedbackListPresenter((App) getSupportActivity().getApplication(), this);
        // 刷新布局
        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Starts a pull-down refresh when the screen opens, which leads to onRefresh and the first
        // page request.
        mRefreshLayout.autoRefresh();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
        // 设置布局
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
        // These layouts are inflated against the list's parent with attach set to false, so they
        // get that parent's layout params but are added only when the adapter shows them.
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        // 设置适配器
        mAdapter = new PoliceDisputeAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onError(Throwable e) {
        // After the base handling, the error layout becomes the empty view and the pull-down
        // refresh stops; a failed load-more is handled separately in
        // onGetQmFeedbackListMoreFailed.
        super.onError(e);
        // 更新适配器
        mAdapter.setEmptyView(mViewError);
        // 结束刷新
        mRefreshLayout.finishRefresh();
    }


    @Override
    public void onShowLoading() {
        // Shows the loading layout only while the list is empty; rows that are already there stay
        // visible.
        super.onShowLoading();
        // 更新适配器
        mAdapter.setEmptyView(mViewLoading);
    }


    // 加载更多监听
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page and passes true to mark it as a load-more. Right after a
        // refresh, page is 1, so the second page is fetched.
        mPresenter.getQmFeedbackList(page, length, processingStatus, problemType, refreshLayout, true);
    }


    // 刷新功能
    private void refresh(RefreshLayout refreshLayout) {
        // Always asks for page 0 with the flag set to false, so the result arrives as a fresh
        // list.
        mPresenter.getQmFeedbackList(0, length, processingStatus, problemType, refreshLayout, false);
    }


    // 下拉刷新监听
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }


    // 列表子项点击监听
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle data = new Bundle();
        // Passes the tapped record to the detail screen under the "record" key, which requires the
        // record to be Serializable.
        data.putSerializable("record", mAdapter.getItem(position));
        readyGo(PoliceDisputeDetailActivity.class, data);
    }


    // 获取数据成功
    @Override
    public void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // Page is reset to 0 and then incremented, so after any successful refresh the next
        // load-more asks for page 1. A result shorter than length, such as 12 of 20 rows, marks
        // that there is no more data so the footer stops offering to load.
        page = 0;
        // 结束刷新
        refreshLayout.finishRefresh();
        // 是否含有下一页
        refreshLayout.setNoMoreData(records.size() < length);
        // 页数+1
        page += 1;
        // 更新适配器
        mAdapter.setEmptyView(mViewEmpty);
        // Replaces all rows; the empty layout set just before shows only if records is empty.
        mAdapter.setNewData(records);
    }


    // 加载下一页获取数据成功
    @Override
    public void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout) {
        // A short page ends paging without advancing page, while a full page advances it. For
        // example, page 1 returns 20 rows and page becomes 2; page 2 then returns 7 rows, the
        // footer shows no more data, and page stays 2.
        if (records.size() < length) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // 页数+1
            page += 1;
            refreshLayout.finishLoadMore();
        }
        // 更新适配器
        mAdapter.addData(records);
    }


    @Override
    public void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout) {
        // Passing false ends the load-more animation as failed; page is unchanged, so the next
        // attempt asks for the same page.
        refreshLayout.finishLoadMore(false);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A click on a child view of a row behaves exactly like a click on the row itself.
        onItemClick(adapter, view, position);
    }
}

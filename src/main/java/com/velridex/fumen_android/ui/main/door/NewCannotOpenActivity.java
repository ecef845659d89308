/*
 * Shows the help screen for doors that fail to open. It offers a button to file a new report of
 * problem type "wfkm" and a paged list of earlier feedback of that type, where tapping a row opens
 * its detail. Pull-to-refresh and load-more both call addData, which share the page counter. The
 * counter is reset only on refresh and advanced only when a full page arrives. A loading view
 * stands in as the adapter's empty view until the first response, which may replace it with the
 * empty view.
 */
package com.velridex.fumen_android.ui.main.door;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackListResp;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.app.citizen.FeedbackActivity;
import com.velridex.fumen_android.ui.main.app.citizen.FeedbackDetailActivity;
import com.velridex.fumen_android.util.ViewUtil;
import com.velridex.fumen_android.widget.adapter.NewCannotOpenAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewCannotOpenActivity extends SecondaryActivity<CannotOpenPresenter> implements CannotOpenContract.View {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private NewCannotOpenAdapter cannotOpenAdapter;
    private View mViewLoading;
    private View mViewEmpty;
    private View mViewError;

    /**
     * Zero-based index of the next page to request.
     */
    private int page = 0;
    /**
     * Page size; a reply shorter than this marks the end of the list.
     */
    private int size = 20;
    /**
     * Backing list handed to the adapter, so clearing it on refresh also empties what the adapter
     * shows.
     */
    private List<GetQmFeedbackRecord> mData = new ArrayList<>();

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText("开门求助");
        mTitleBar.setStatusAlpha(0);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ll_door_breakdown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // FeedbackActivity receives the title resource and the same problem type the list
                // below is filtered by.
                bundle.putInt("title", R.string.title_fill_report);
                bundle.putString("problemType", "wfkm");
                readyGo(FeedbackActivity.class, bundle);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.layout_refresh);

        // The state views are inflated with the RecyclerView's parent only for layout parameters
        // and are not attached; the adapter displays whichever one is set as its empty view.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        cannotOpenAdapter = new NewCannotOpenAdapter(mData);
        cannotOpenAdapter.openLoadAnimation();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(cannotOpenAdapter);

        cannotOpenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                GetQmFeedbackRecord record = cannotOpenAdapter.getItem(position);
                bundle.putSerializable("record", record);
                readyGo(FeedbackDetailActivity.class, bundle);
            }
        });
        ViewUtil.initRefreshLayout(mRefreshLayout, mContext, new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the rows and resets the page before fetching, so page 0 is loaded
                // again instead of being appended after old rows.
                mData.clear();
                cannotOpenAdapter.notifyDataSetChanged();
                page = 0;
                addData();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                addData();
            }
        });
        // The loading view shows until the first reply arrives.
        cannotOpenAdapter.setEmptyView(mViewLoading);
    }

    @Override
    protected void initData() {
        super.initData();
        addData();
    }

    private void addData() {
        // Requests the current page of "wfkm" feedback with the fixed extra arguments shown.
        mRxManager.add(M.newGetQmFeedbackList(page, size, "", "wfkm", 3)
                .as(bindAutoDispose())
                .subscribeWith(new TSubscriber<GetQmFeedbackListResp>(this) {
                    @Override
                    protected void _onNext(GetQmFeedbackListResp resp) {
                        List<GetQmFeedbackRecord> records = resp.getRecords();
                        // With 45 records in total, pages 0 and 1 return 20 each and move page to
                        // 2. Page 2 returns 5, which are added, and load-more is then closed. An
                        // empty reply closes load-more without adding rows.
                        if (records.size() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else if (records.size() > 0 && records.size() < size) {
                            cannotOpenAdapter.addData(records);
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            page++;
                            cannotOpenAdapter.addData(records);
                            mRefreshLayout.finishLoadMore();
                        }
                        // finishRefresh is called on every reply, so the pull indicator stops
                        // whether the request came from refresh, load-more or initData.
                        mRefreshLayout.finishRefresh();
                        // The empty view replaces the loading view only when the adapter still has
                        // no rows after the reply.
                        if (cannotOpenAdapter.getData() != null && cannotOpenAdapter.getData().size() == 0) {
                            cannotOpenAdapter.setEmptyView(mViewEmpty);
                        }
                    }
                }));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_door_cannotopen;
    }
}

/*
 * Shows a pull-to-refresh, paged list of care orders for one status. The list is filtered by a
 * label picked in a wheel dialog and a care-time option picked in CareStarDialog. initView wires
 * the views and presenter and asks for the label list, and onLazyInitView requests the first page.
 * A refresh always sends an empty page id, while load-more sends the last loaded order's
 * getGaoTimeEnd value as the cursor. getOrderPageResult then replaces or appends rows depending on
 * whether that id was blank. mStatus, the label text and careRemark are shared filter state read
 * by both request paths, so changing any of them and reloading restarts from the first page.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.bean.WheelData;
import com.velridex.fumen_android.ui.app.LabelDetailActivity;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.adapter.PoliceCareAdapter;
import com.velridex.fumen_android.widget.dialog.CareStarDialog;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.wheel.BottomWheelDialog;
import com.velridex.widget.wheel.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PoliceCareFragment extends BaseFragment<PoliceCarePresenter> implements PoliceCareContract.View, OnLoadMoreListener, OnRefreshListener,
        View.OnClickListener, BottomWheelDialog.OnItemSelectedListener<WheelData>, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Argument key under which newInstance stores the status; initView reads it back and falls
     * back to 0 when absent.
     */
    private static final String BUNDLE_STATUS = "BUNDLE_STATUS";

    public static PoliceCareFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        PoliceCareFragment fragment = new PoliceCareFragment();
        bundle.putInt(BUNDLE_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Status sent with every page request; it is taken from the arguments and overwritten whenever
     * loadRefreshData runs, so later load-more calls keep using the last status refreshed.
     */
    private int mStatus = 0;

    private PoliceCareAdapter mAdapter;

    private SmartRefreshLayout mRefreshLayout;
    private View mViewLoading;
    private View mViewEmpty;
    private View mViewError;

    private AppCompatTextView mTvLabel;
    private AppCompatTextView mTvTime;
    private BottomWheelDialog<UserLabel> mLabelDialog;
    private CareStarDialog mCareStarDialog;

    /**
     * A response with fewer than 10 orders is treated as the last page; it is not sent to the
     * server.
     */
    private static final int mPageSize = 10;

    /**
     * Care-time filter id taken from the CareStarDialog selection; it stays empty until the user
     * picks one and is sent as the remark on every request.
     */
    private String careRemark = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_headline_police_care;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStatus = bundle.getInt(BUNDLE_STATUS, 0);
        }

        mPresenter = new PoliceCarePresenter((App) getSupportActivity().getApplication(), this);

        mTvLabel = view.findViewById(R.id.label_name_view);
        mTvLabel.setOnClickListener(this);

        mTvTime = view.findViewById(R.id.time_name_view);
        mTvTime.setOnClickListener(this);

        mRefreshLayout = view.findViewById(R.id.layout_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getSupportActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getSupportActivity()));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter = new PoliceCareAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // Loading, empty and error views are inflated against the list's parent without attaching,
        // then swapped in as the adapter's empty view to reflect the request state.
        mViewLoading = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mViewError = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        // The loading view stays until the first result or error replaces it.
        mAdapter.setEmptyView(mViewLoading);

        //标签
        mLabelDialog = new BottomWheelDialog<>(getSupportActivity());
        // The chosen name is written into mTvLabel because loadRefreshData reads the label filter
        // from that text, then the list reloads from the first page.
        mLabelDialog.setOnItemSelectedListener(new BottomWheelDialog.OnItemSelectedListener<UserLabel>() {
            @Override
            public void onItemSelected(WheelView<UserLabel> wheelView, UserLabel item, int index) {
                mTvLabel.setText(item.getLabelName());
                loadRefreshData(mStatus);
            }
        });

        //关心时间
        mCareStarDialog = new CareStarDialog(getSupportActivity());
        mCareStarDialog.setOnItemSelectedListener(this);

        // Loads the label choices with an empty name; onSelectLabelResult feeds them into the
        // dialog.
        mPresenter.selectLabel("");
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onShowLoading();

        // The first page is requested here rather than in initView.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The error view only shows when the adapter has no rows; both finish calls run because
        // either a refresh or a load-more may be pending.
        mAdapter.setEmptyView(mViewError);

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadRefreshData(mStatus);
    }

    /**
     * Entry point for switching status from outside: clearing rows and showing the loading view
     * keeps orders of the old status off screen while the new request runs.
     */
    public void refreshDataWithLoading(int status) {
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mViewLoading);

        loadRefreshData(status);
    }

    /**
     * Storing the status first lets later load-more requests reuse it; the empty page id marks
     * this as a first-page request.
     */
    private void loadRefreshData(int status) {
        mStatus = status;
        mPresenter.getOrderPage(status, "", StringUtils.trim(mTvLabel.getText().toString()), careRemark);
    }

    private void loadMoreData() {
        List<OrderUser> list = mAdapter.getData();
        // The cursor is the last row's getGaoTimeEnd, e.g. the 10th order's value after one full
        // page; with no rows it is empty, so the request acts as a refresh and its result replaces
        // the list.
        String pageId = NullUtils.isNotEmpty(list) ? list.get(list.size() - 1).getGaoTimeEnd() : "";
        mPresenter.getOrderPage(mStatus, pageId, StringUtils.trim(mTvLabel.getText().toString()), careRemark);
    }

    @Override
    public void getOrderPageResult(String pageId, List<OrderUser> list) {
        mAdapter.setEmptyView(mViewEmpty);
        // A blank page id means the response answers a refresh, so rows are replaced; otherwise
        // they are appended.
        if (StringUtils.isBlank(pageId)) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }

        mRefreshLayout.finishRefresh();
        // Load-more ends after 500 ms as a success, and with fewer than 10 orders, e.g. 7, the
        // footer switches to no more data.
        mRefreshLayout.finishLoadMore(500, true, list.size() < mPageSize);
    }

    @Override
    public void onSelectLabelResult(List<UserLabel> list) {
        mLabelDialog.setData(list);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.label_name_view) {
            mLabelDialog.show();
        } else if (id == R.id.time_name_view) {
            mCareStarDialog.show();
        }
    }

    @Override
    public void onItemSelected(WheelView<WheelData> wheelView, WheelData item, int index) {
        // A null selection is ignored; otherwise the item's id becomes the care filter and the
        // list reloads from the first page.
        if (item != null) {
            careRemark = item.getId();
            mTvTime.setText(item.displayText());

            loadRefreshData(mStatus);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The whole order is passed to the detail screen as a serializable extra.
        OrderUser entity = (OrderUser) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_ORDER", entity);
        readyGo(PoliceCareDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderUser entity = (OrderUser) adapter.getData().get(position);
        // Null rows are skipped, so neither button acts on them.
        if (entity == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_call) {
            callPhone(entity.getPhone());
        } else if (id == R.id.tv_label) {
            // A UserLabel is built from the order's own label id and name so the label detail
            // screen opens for that user and label.
            UserLabel label = new UserLabel();
            label.setLabelId(entity.getLabelId());
            label.setLabelName(entity.getLabelName());

            Bundle bundle = new Bundle();
            bundle.putString("userID", entity.getUserId());
            bundle.putSerializable("label", label);
            readyGo(LabelDetailActivity.class, bundle);
        }
    }

}

/*
 * Lists the user's addresses as property entries in a vertical RecyclerView. The status view shows
 * loading while the screen is built. initData then creates the presenter and, if the network is
 * available, asks it for the addresses. setData fills the adapter and switches the status view to
 * content. onNetworkStateChanged uses mPresenter, so it depends on initData having created it, and
 * setData depends on the adapter and status view bound in initView.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.widget.adapter.PropertyAuthDetailAdapter;
import com.velridex.fumen_android.widget.bean.PropertyBean;
import com.velridex.library.enums.NetworkType;
import com.velridex.library.util.NetworkUtils;
import com.velridex.widget.MultipleStatusView;

import java.util.List;

/**
 * 不动产权认证详情
 */
public class PropertyAuthDetailActivity extends SecondaryActivity<PropertyAuthDetailPresenter> implements PropertyAuthDetailContract.View {

    private RecyclerView mRecyclerView;
    private PropertyAuthDetailAdapter mAdapter;
    private MultipleStatusView mStatusView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_property_auth_detail;
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setStatusAlpha(0);
        mTitleBar.setTitleMainText(R.string.title_property_auth_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new PropertyAuthDetailAdapter(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        mStatusView = findViewById(R.id.msv_property);
        // Loading stays up until setData or onHideLoading switches the status view to content.
        onShowLoading();
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new PropertyAuthDetailPresenter((App) getApplication(), this);

        // Reuses the network callback to start the first fetch; when the network is unavailable at
        // this point, no request is made and loading remains shown.
        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        mStatusView.showLoading();
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        mStatusView.showContent();
    }

    @Override
    public void onNetworkStateChanged(boolean isAvailable, NetworkType networkType) {
        if (isAvailable) {
            mPresenter.getUserAddress();
        }
    }

    @Override
    public void setData(List<PropertyBean> data) {
        mAdapter.setData(data);
        mStatusView.showContent();
    }
}

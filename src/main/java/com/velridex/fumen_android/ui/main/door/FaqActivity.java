/*
 * Shows the door FAQ entries in a three-column grid and opens the tapped entry's URL in
 * BrowserActivity. initView builds the presenter and the list, then loads data once by calling its
 * own onNetworkStateChanged override. FaqPresenter then calls onGetQuestionSquaredSuccess, which
 * replaces the adapter's data.
 */
package com.velridex.fumen_android.ui.main.door;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQuestionSquared;
import com.velridex.fumen_android.http.bean.resp.GetQuestionSquaredResp;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.other.BrowserActivity;
import com.velridex.fumen_android.widget.adapter.FaqAppAdapter;
import com.velridex.library.enums.NetworkType;
import com.velridex.library.util.NetworkUtils;

/**
 * 门禁常见问题
 */
public class FaqActivity extends SecondaryActivity<FaqPresenter> implements FaqContract.View, BaseQuickAdapter.OnItemClickListener {

    private FaqAppAdapter mAdapter;


    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_aq);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_door_aq;
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter must exist before the load at the end of initView, because
        // onNetworkStateChanged calls it.
        mPresenter = new FaqPresenter((App) getApplication(), this);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp), getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
        mAdapter = new FaqAppAdapter();
        mAdapter.setOnItemClickListener(this);
        rv.setAdapter(mAdapter);
        // 按当前网络状态加载一次列表数据
        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
    }

    @Override
    public void onNetworkStateChanged(boolean isAvailable, NetworkType networkType) {
        super.onNetworkStateChanged(isAvailable, networkType);
        // With no network nothing is requested and the grid keeps what it already shows. Each call
        // with an available network sends a fresh request.
        if (!isAvailable) {
            return;
        }
        mPresenter.getQuestionSquared();
    }

    @Override
    public void onGetQuestionSquaredSuccess(GetQuestionSquaredResp resp) {
        // 设置数据
        mAdapter.setNewData(resp.getSquared());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data. A non-null item's URL is passed on
        // under the key "PARAM_URL".
        GetQuestionSquared item = mAdapter.getData().get(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString("PARAM_URL", item.getUrl());
            readyGo(BrowserActivity.class, bundle);
        }
    }
}

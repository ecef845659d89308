/*
 * Shows the properties of one user picked on the search screen. The user id arrives in the extras,
 * the presenter swaps it for a token, and the token is then used to fetch that user's address
 * list. The list comes back as PropertyBean items for the adapter. The status view shows loading
 * from initView until setData switches it to content.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetTokenByIdResp;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.widget.adapter.CollectManageHouseAdapter;
import com.velridex.fumen_android.widget.bean.PropertyBean;
import com.velridex.widget.MultipleStatusView;

import java.util.List;

/**
 * 管理员模式：采集管理：选中采集人员后的物业列表
 */
public class CollectManageHouseActivity extends SecondaryActivity<CollectManageHousePresenter> implements CollectManageHouseContract.View, View.OnClickListener, CollectManageHouseAdapter.OnItemClickListener {
    /**
     * Extras key holding the user id as a long; the search screen fills it with the id of the
     * clicked result.
     */
    public static final String BUNDLE_USER_ID = "BUNDLE_USER_ID";

    private RecyclerView mRecyclerView;
    private MultipleStatusView mStatusView;
    private AppCompatButton mBtnAddHouse;

    private CollectManageHouseAdapter mAdapter;

    /**
     * Bundle.getLong gives 0 when the key is absent, so a missing extra requests the token for id
     * 0.
     */
    private long mUserId;
    /**
     * Filled only after the token request succeeds; it is the sole input to the address request.
     */
    private String mToken;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_manage_house;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mUserId = extras.getLong(BUNDLE_USER_ID);
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_collect_manage_house);
    }

    @Override
    protected void initView() {
        super.initView();

        // The activity acts as the adapter's item listener, so onDeleteClick is called from rows.
        mAdapter = new CollectManageHouseAdapter(this);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        mStatusView = findViewById(R.id.msv_property);
        mBtnAddHouse = findViewById(R.id.btn_add_house);

        mBtnAddHouse.setOnClickListener(this);

        // The loading view stays up until setData or onHideLoading replaces it with the content
        // view.
        onShowLoading();
    }

    @Override
    protected void initData() {
        super.initData();
        // getTokenById is the first of two chained requests; its success callback,
        // onGetTokenByIdSuccess, starts the second.
        mPresenter = new CollectManageHousePresenter((App) getApplication(), this);
        mPresenter.getTokenById(mUserId);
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
    public void setData(List<PropertyBean> data) {
        mAdapter.setData(data);
        // Called even for an empty list, so the screen still leaves the loading state when the
        // user has no addresses.
        mStatusView.showContent();
    }

    @Override
    public void onGetTokenByIdSuccess(GetTokenByIdResp resp) {
        mToken = resp.getToken();
        // The address request can only start here, because it needs the token returned by the
        // first call.
        mPresenter.getUserAddress(mToken);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_house) {
            showInfoMsg("功能开发中");
        }
    }

    @Override
    public void onDeleteClick(PropertyBean item) {
        showInfoMsg("功能开发中");
    }
}

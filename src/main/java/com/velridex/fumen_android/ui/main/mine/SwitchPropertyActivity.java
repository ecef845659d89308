/*
 * Lets the user pick which of their addresses is the current one. initView sets up the list and
 * shows the loading state. initData shows the cached current address name and asks the presenter
 * for the user's addresses. onGetUserAddressSuccess fills the adapter, marks the cached address as
 * selected and reveals the content. A tapped item updates the name label and posts the chosen
 * address as an event. The screen reads CurrentUserAddressCache but never writes it; the selection
 * leaves this screen only as the posted event.
 */
package com.velridex.fumen_android.ui.main.mine;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;
import com.velridex.fumen_android.http.bean.resp.UserAddress;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.widget.adapter.SwitchPropertyAdapter;
import com.velridex.fumen_android.widget.bean.PropertyBean;
import com.velridex.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class SwitchPropertyActivity extends SecondaryActivity<SwitchPropertyPresenter> implements SwitchPropertyContract.View, SwitchPropertyAdapter.OnItemClickListener {

    private MultipleStatusView mStatusView;

    private RecyclerView mRecyclerView;

    private AppCompatTextView mTvRegion;
    private AppCompatTextView mTvName;

    private SwitchPropertyAdapter mPropertyAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_switch_property;
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_switch_property);
    }

    @Override
    protected void initView() {
        super.initView();

        mStatusView = findViewById(R.id.msv_property);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mTvRegion = findViewById(R.id.tv_region);
        // The region label is hidden; only the name label is used on this screen.
        mTvRegion.setVisibility(View.GONE);
        mTvName = findViewById(R.id.tv_name);
        mPropertyAdapter = new SwitchPropertyAdapter(this);
        mPropertyAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mPropertyAdapter);

        // Loading stays visible until onGetUserAddressSuccess calls showContent.
        mStatusView.showLoading();
    }

    @Override
    protected void initData() {
        super.initData();

        // The presenter is created here, after initView has bound the views, so the request
        // started below reports to a fully set-up screen.
        mPresenter = new SwitchPropertyPresenter((App) getApplication(), this);

        UserAddress userAddress = CurrentUserAddressCache.getCurrentUserAddress();
        if (userAddress != null) {
            mTvName.setText(userAddress.getName());
        } else {
            // Placeholder text shown when no address has been chosen yet.
            mTvName.setText("未选取");
        }

        mPresenter.getUserAddress();
    }

    @Override
    public void onItemClick(PropertyBean propertyBean, int position) {
        mTvName.setText(propertyBean.name);

        // A UserAddress is rebuilt from the bean's fields, so the event carries the same type that
        // CurrentUserAddressCache returns rather than the adapter's bean.
        UserAddress userAddress = new UserAddress();
        userAddress.setId(propertyBean.id);
        userAddress.setName(propertyBean.name);
        userAddress.setType(propertyBean.type);
        userAddress.setRelationship(propertyBean.relationship);
        // Only this event is sent; the cache itself is not updated by this method.
        mRxManager.post("CACHE_USER_CURRENT_ADDR", userAddress);
    }

    @Override
    public void onGetUserAddressSuccess(GetUserAddressResp getUserAddressResp) {
        List<PropertyBean> propertyBeanList = new ArrayList<>();
        // A null or empty address list still reaches the adapter, as an empty list.
        if (getUserAddressResp.getAddress() != null && !getUserAddressResp.getAddress().isEmpty()) {
            for (UserAddress address : getUserAddressResp.getAddress()) {
                // The fourth PropertyBean argument is always null here, and the constructor takes
                // type before name, unlike the getter order used on UserAddress.
                propertyBeanList.add(new PropertyBean(address.getId(), address.getType(), address.getName(), null, address.getRelationship()));
            }
        }
        mPropertyAdapter.setData(propertyBeanList);
        // The selection is applied after setData, so it marks an item in the newly set list. When
        // there is no cached address, the id 0L is passed instead.
        UserAddress userAddress = CurrentUserAddressCache.getCurrentUserAddress();
        if (userAddress != null) {
            mPropertyAdapter.setSelected(userAddress.getId());
        } else {
            mPropertyAdapter.setSelected(0L);
        }
        mStatusView.showContent();
    }
}

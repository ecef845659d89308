/*
 * Lists the family members of the property currently held in CurrentUserAddressCache. initView
 * wires the layout and leaves it loading, and initData only builds the presenter. Each onResume
 * reads the cached address and asks for its members, so the list reloads on every return to this
 * screen. The result fills FamilyMemberAdapter; tapping a member opens its detail, while the
 * property row and the add row share onClick.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.FamilyMember;
import com.velridex.fumen_android.http.bean.resp.FamilyMemberResp;
import com.velridex.fumen_android.http.bean.resp.UserAddress;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.mine.SwitchPropertyActivity;
import com.velridex.fumen_android.ui.main.mine.use.member.MemberAddActivity;
import com.velridex.fumen_android.ui.main.mine.use.member.MemberDetailActivity;
import com.velridex.fumen_android.widget.adapter.FamilyMemberAdapter;
import com.velridex.widget.MultipleStatusView;
import com.velridex.widget.watermark.Watermark;

public class MemberActivity extends SecondaryActivity<MemberPresenter>
        implements MemberContract.View, FamilyMemberAdapter.OnItemClickListener, View.OnClickListener{

    private LinearLayoutCompat mLayoutProperty, mLayoutAction, mLayoutMemberAdd;
    private AppCompatTextView mTvPropertyTip, mTvPropertyName, mTvPropertySwitch;
    private MultipleStatusView mStatusView;

    private RecyclerView mRecyclerView;
    private FamilyMemberAdapter mFamilyMemberAdapter;

    @Override
    public void onFamilyMemberSuccess(FamilyMemberResp resp) {
        // Replaces the adapter's data with the returned members, then leaves the loading state.
        mFamilyMemberAdapter.setData(resp.getMembers());
        mStatusView.showContent();
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setStatusAlpha(0);
        mTitleBar.setTitleMainText(R.string.title_member);
    }

    @Override
    protected void initView() {
        super.initView();
        //视图对象
        mLayoutProperty = findViewById(R.id.layout_property);
        mTvPropertyTip = findViewById(R.id.tv_property_tip);
        mTvPropertyName = findViewById(R.id.tv_property_name);
        mTvPropertySwitch = findViewById(R.id.tv_property_switch);
        mStatusView = findViewById(R.id.msv_family_member);
        mLayoutAction = findViewById(R.id.layout_action);
        //添加家庭成员
        mLayoutMemberAdd = findViewById(R.id.layout_member_add);
        // The activity handles this click itself in onClick, by view id.
        mLayoutMemberAdd.setOnClickListener(this);

        //初始化RecyclerView
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), RecyclerView.VERTICAL, false));
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of the list view on each change.
        mRecyclerView.setHasFixedSize(true);
        mFamilyMemberAdapter = new FamilyMemberAdapter(this);
        mFamilyMemberAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mFamilyMemberAdapter);

        // Comes after mStatusView is found, since onShowLoading uses it; the loading state lasts
        // until the member list arrives or onResume shows the empty state.
        onShowLoading();

        //添加水印...
        mWatermarkView = Watermark.getView(this);
        // Added as the last child of android.R.id.content, so the watermark is drawn above the
        // rest of the screen.
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);
    }

    @Override
    protected void initData() {
        super.initData();
        // No request is made here; loading waits for onResume, so each return to this screen
        // fetches again.
        mPresenter = new MemberPresenter((App) getApplication(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //从缓存获取数据
        UserAddress address = CurrentUserAddressCache.getCurrentUserAddress();
        // With a cached address, the property row becomes tappable and the switch label appears
        // before the members for that address id are requested.
        if (address != null) {
            mTvPropertyName.setText(address.getName());
            mTvPropertySwitch.setVisibility(View.VISIBLE);//显示更换
            mLayoutProperty.setOnClickListener(this);//设置点击事件
            mPresenter.familyMember(address.getId());
        } else {
            // Without an address there is nothing to request: the empty state replaces the loading
            // one and the cache is cleared.
            mTvPropertyName.setText(R.string.mine_no_property);
            mStatusView.showEmpty();//显示为空状态
            CurrentUserAddressCache.clearCache();//清除缓存
        }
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
    public void onStarClick(FamilyMember member, int position) {
    }

    @Override
    public void onDetailClick(FamilyMember member, int position) {
        Bundle bundle = new Bundle();
        // The member is passed as a Serializable under this key, and the detail screen has to read
        // it with the same key.
        bundle.putSerializable("BUNDLE_FAMILY_MEMBER_DETAIL", member);
        readyGo(MemberDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // Only the property row and the add row register this listener; any other id falls through
        // to default.
        switch (v.getId()) {
            case R.id.layout_property:
                //跳转选择房产
                readyGo(SwitchPropertyActivity.class);
                break;
            case R.id.layout_member_add:
                //添加家庭成员
                readyGo(MemberAddActivity.class);
                break;
                default:
                    break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_member;
    }
}

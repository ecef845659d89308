/*
 * Lets the user switch between up to three roles, shown as image buttons. On start it fetches user
 * info through ProfilePresenter and caches the response. It then shows only the buttons whose role
 * id appears in that response and highlights the role stored under "user_role" in SPUtils, which
 * defaults to 3. Tapping a button calls setSelected, which swaps the images and, when the role
 * differs from the stored one, stores it and posts it as "EVENT_BUS_ROLE". The status view starts
 * in loading and turns to content on success or to error on failure.
 */
package com.velridex.fumen_android.ui.main.mine;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.bean.resp.Role;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.library.util.SPUtils;
import com.velridex.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class SwitchRoleActivity extends SecondaryActivity<ProfilePresenter> implements ProfileContract.View {

    private MultipleStatusView mStatusView;

    private AppCompatImageButton mIvRole1;
    private AppCompatImageButton mIvRole2;
    private AppCompatImageButton mIvRole3;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_switch_role;
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_switch_role);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Switches the status view out of loading when the user info request fails.
        mStatusView.showError();
    }

    @Override
    protected void initView() {
        super.initView();
        mIvRole1 = findViewById(R.id.iv_role_1);
        mIvRole1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(1);
            }
        });
        mIvRole2 = findViewById(R.id.iv_role_2);
        mIvRole2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(2);
            }
        });
        mIvRole3 = findViewById(R.id.iv_role_3);
        mIvRole3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(3);
            }
        });
        mStatusView = findViewById(R.id.msv);
        mStatusView.showLoading();
    }

    @Override
    protected void initData() {
        super.initData();

        mPresenter = new ProfilePresenter((App) getApplication(), this);

        mPresenter.getUserInfo();
    }

    @Override
    public void onGetUserInfoSuccess(GetUserInfoResp getUserInfoResp) {
        mStatusView.showContent();
        // The full response is cached before the buttons are updated, whether or not it contains
        // any roles.
        UserInfoCache.saveCache(getUserInfoResp);
        // With null or empty roles, the buttons keep their layout visibility and no role is
        // highlighted, so the images stay as the layout set them.
        if (getUserInfoResp.getRoles() != null && !getUserInfoResp.getRoles().isEmpty()) {
            List<Integer> roleIdList = new ArrayList<>();
            for (Role role : getUserInfoResp.getRoles()) {
                roleIdList.add(role.getId());
            }
            // Each button is shown only if its role id (1, 2 or 3) is in the response; any other
            // ids are ignored.
            mIvRole1.setVisibility(roleIdList.contains(1) ? View.VISIBLE : View.GONE);
            mIvRole2.setVisibility(roleIdList.contains(2) ? View.VISIBLE : View.GONE);
            mIvRole3.setVisibility(roleIdList.contains(3) ? View.VISIBLE : View.GONE);

            // Here the stored role equals the one passed, so this call only redraws the images.
            // With nothing stored, both reads default to 3, and nothing is written or posted.
            setSelected(SPUtils.$().getInt("user_role", 3));
        }
    }

    /**
     * Roles 1 and 2 highlight the first or second button; any other value, including 3, highlights
     * the third. The chosen button gets the image variant ending in 2, and the others get the
     * plain ones.
     */
    private void setSelected(int role) {
        if (role == 1) {
            mIvRole1.setImageResource(R.mipmap.photo_role_police2);
            mIvRole2.setImageResource(R.mipmap.photo_role_community);
            mIvRole3.setImageResource(R.mipmap.photo_role_residents);
        } else if (role == 2) {
            mIvRole1.setImageResource(R.mipmap.photo_role_police);
            mIvRole2.setImageResource(R.mipmap.photo_role_community2);
            mIvRole3.setImageResource(R.mipmap.photo_role_residents);
        } else {
            mIvRole1.setImageResource(R.mipmap.photo_role_police);
            mIvRole2.setImageResource(R.mipmap.photo_role_community);
            mIvRole3.setImageResource(R.mipmap.photo_role_residents2);
        }
        // Example: stored 3, then tap button 1: the images switch, 1 is stored and 1 is posted.
        // Tap button 1 again: the stored 1 equals 1, so only the images are redrawn and no event
        // is sent.
        long previousRole = SPUtils.$().getInt("user_role", 3);
        if (previousRole != role) {
            SPUtils.$().put("user_role", role);
            mRxManager.post("EVENT_BUS_ROLE", role);
        }
    }
}

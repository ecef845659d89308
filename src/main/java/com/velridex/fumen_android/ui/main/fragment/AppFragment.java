/*
 * Shows one of three role-specific child screens (police, street, citizen) in a shared container
 * and switches among them when the role changes. On first creation all three children are loaded
 * together, with only the one for the stored role visible. On restore the existing children are
 * looked up again, so later show/hide calls act on the live instances. Role switches arrive
 * through the base class's setRole hook.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.Role;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.main.app.citizen.AppCitizenFragment;
import com.velridex.fumen_android.ui.main.app.police.AppPoliceFragment;
import com.velridex.fumen_android.ui.main.app.street.AppStreetFragment;
import com.velridex.library.util.SPUtils;

public class AppFragment extends BaseQRFragment<AppPresenter> implements AppContract.View {
    /**
     * These values are the slots in mFragments and also the argument order of
     * loadMultipleRootFragment, so they must stay distinct and within 0..2.
     */
    public static final int CITIZEN = 2;
    public static final int POLICE = 0;
    public static final int STREET = 1;
    private BaseFragment[] mFragments = new BaseFragment[3];

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A citizen child already being present is the sign that the children were restored rather
        // than freshly created.
        BaseFragment fragment = findChildFragment(AppCitizenFragment.class);
        // A stored role of 1 maps to the police slot 0 and 2 maps to the street slot 1. Anything
        // else, including the default 3 when nothing is stored, maps to the citizen slot 2.
        int int_role = SPUtils.$().getInt("user_role", 3);
        int showHideFragmentIndex = CITIZEN;
        if (int_role == 1) {
            showHideFragmentIndex = POLICE;
        } else if (int_role == 2) {
            showHideFragmentIndex = STREET;
        }
        if (fragment == null) {
            mFragments[POLICE] = AppPoliceFragment.newInstance();
            mFragments[STREET] = AppStreetFragment.newInstance();
            mFragments[CITIZEN] = AppCitizenFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_container, showHideFragmentIndex,
                    mFragments[POLICE], mFragments[STREET], mFragments[CITIZEN]);
        } else {
            // Fragment已恢复，重新获取引用
            mFragments[POLICE] = findChildFragment(AppPoliceFragment.class);
            mFragments[STREET] = findChildFragment(AppStreetFragment.class);
            mFragments[CITIZEN] = findChildFragment(AppCitizenFragment.class);
        }
    }

    public static AppFragment newInstance() {
        Bundle args = new Bundle();
        AppFragment fragment = new AppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBarQR();
        mTitleBar.setTitleMainText(R.string.title_navigation_app);
    }

    @Override
    protected void initView(View rootView) {
        mPresenter = new AppPresenter(((App) getSupportActivity().getApplication()), this);
    }

    @Override
    protected void setRole(Role role) {
        // A role id with no case, such as 0 or 4, leaves the current child visible.
        switch (role.getId()) {
            case 1:
                showHideFragment(mFragments[POLICE]);
                break;
            case 2:
                showHideFragment(mFragments[STREET]);
                break;
            case 3:
                showHideFragment(mFragments[CITIZEN]);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_with_title;
    }
}

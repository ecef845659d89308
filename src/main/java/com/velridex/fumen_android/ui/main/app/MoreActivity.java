/*
 * Secondary screen that sets its title and then puts one app-grid fragment into fl_container. The
 * fragment is chosen by the role stored in SPUtils under "user_role". A fragment that is already
 * present is kept, so after a restore the page stays as it was even if the stored role has since
 * changed.
 */
package com.velridex.fumen_android.ui.main.app;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.app.citizen.AppCitizenFragment;
import com.velridex.fumen_android.ui.main.app.police.AppPoliceFragment;
import com.velridex.fumen_android.ui.main.app.street.AppStreetFragment;
import com.velridex.library.util.SPUtils;

/**
 * "更多"应用：按当前角色显示整套应用分组（民警、街道办或居民），与应用页的子页面相同。
 */
public class MoreActivity extends SecondaryActivity {

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        // Runs the base title setup first, then replaces only the main title text.
        mTitleBar.setTitleMainText(R.string.title_navigation_app);
    }

    @Override
    protected void initView() {
        super.initView();
        // After a restore the fragment manager has already re-added the page, so one is loaded
        // only when none of the three is found.
        if (findFragment(AppPoliceFragment.class) != null || findFragment(AppStreetFragment.class) != null
                || findFragment(AppCitizenFragment.class) != null) {
            return;
        }
        // Stored role 1 is police, 2 street office; anything else, including the default 3, is
        // the resident.
        int role = SPUtils.$().getInt("user_role", 3);
        BaseFragment fragment;
        if (role == 1) {
            fragment = AppPoliceFragment.newInstance();
        } else if (role == 2) {
            fragment = AppStreetFragment.newInstance();
        } else {
            fragment = AppCitizenFragment.newInstance();
        }
        // The chosen page goes into fl_container from activity_fragment. For example, role 2 loads
        // AppStreetFragment.
        loadRootFragment(R.id.fl_container, fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }
}

/*
 * Hosts the citizen information publicity fragment in a generic single-container activity layout.
 * It sets its own title and adds the fragment only when none is already attached.
 */
package com.velridex.fumen_android.ui.main.door.citizen;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.headline.citizen.CitizenInfoPublicityFragment;

public class CitizenInfoPublicityActivity extends SecondaryActivity {

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_headline_citizen_info_publicity);
    }

    @Override
    protected void initView() {
        super.initView();
        // After a configuration change or restore, the fragment manager already holds this
        // fragment, so loading it again would stack a second copy in the container.
        CitizenInfoPublicityFragment fragment = (CitizenInfoPublicityFragment) findFragment(CitizenInfoPublicityFragment.class);
        if (fragment == null) {
            loadRootFragment(R.id.fl_container, CitizenInfoPublicityFragment.newInstance());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }
}

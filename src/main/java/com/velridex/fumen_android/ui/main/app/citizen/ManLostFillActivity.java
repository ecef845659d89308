/*
 * Shows the lost-person fill-in layout under its own title, typed to ManLostFillPresenter; it adds
 * no listeners or submit logic of its own.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;

/**
 * Describe:填写寻人启事
 */
public class ManLostFillActivity extends SecondaryActivity<ManLostFillPresenter>
        implements ManLostFillContract.View {

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_man_lost);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_citizen_lost_handle;
    }
}

/*
 * Activity paired with CommunalFacilitiesViewPresenter through its contract. It overrides only the
 * layout resource id, returning 0.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.ui.base.PrimaryActivity;

/**
 * 公共设施
 */
public class CommunalFacilitiesViewActivity extends PrimaryActivity<CommunalFacilitiesViewPresenter> implements CommunalFacilitiesViewContract.View {

    @Override
    protected int getLayoutResId() {
        return 0;
    }
}

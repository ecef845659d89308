/*
 * Shows the lost-person result layout under its own title and makes the reply section visible in
 * initView; no presenter is created and no data is loaded here.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.view.View;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;

public class ManLostDetailActivity extends SecondaryActivity<ManLostDetailPresenter>
        implements ManLostDetailContract.View {
    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_man_lost_result);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.layout_reply).setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_citizen_lost_feedback_result;
    }
}

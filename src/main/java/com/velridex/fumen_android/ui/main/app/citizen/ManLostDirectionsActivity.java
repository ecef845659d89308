/*
 * Entry screen for lost-person requests that sets the title and sends three clickable views to
 * other screens. initView registers the progress button, the start button and the example text
 * with this activity's onClick. onClick opens ManLostHandleProgressActivity, ManLostFillActivity
 * or ManLostExampleActivity for them respectively.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.view.View;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;

public class ManLostDirectionsActivity extends SecondaryActivity implements View.OnClickListener {


    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_man_lost);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.btn_handle_progress).setOnClickListener(this);
        findViewById(R.id.btn_handle_start).setOnClickListener(this);
        findViewById(R.id.tv_example).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id match no case and do nothing.
        switch (v.getId()) {
            case R.id.btn_handle_progress:
                readyGo(ManLostHandleProgressActivity.class);
                break;
            case R.id.btn_handle_start:
                readyGo(ManLostFillActivity.class);
                break;
            case R.id.tv_example:
                readyGo(ManLostExampleActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_citizen_lost_directions;
    }
}

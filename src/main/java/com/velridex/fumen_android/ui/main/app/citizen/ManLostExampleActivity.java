/*
 * Reuses the lost-person feedback result layout as an example screen, under the example title,
 * with layout_reply hidden so no reply section shows.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.view.View;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;

/**
 * Describe:走失老人寻回的示例
 */
public class ManLostExampleActivity extends SecondaryActivity {

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_example);
    }

    @Override
    protected void initView() {
        super.initView();
        // GONE rather than INVISIBLE, so the hidden reply block takes no space in the layout.
        findViewById(R.id.layout_reply).setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_citizen_lost_feedback_result;
    }
}

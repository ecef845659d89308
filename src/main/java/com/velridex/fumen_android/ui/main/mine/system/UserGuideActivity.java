/*
 * Static page: it replaces the title text after the base title setup and shows
 * activity_user_guide.
 */
package com.velridex.fumen_android.ui.main.mine.system;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;

/**
 * 用户指南：首页横幅点进来的静态说明页，只有标题和布局。
 */
public class UserGuideActivity extends SecondaryActivity {
    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_user_guide);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_guide;
    }
}

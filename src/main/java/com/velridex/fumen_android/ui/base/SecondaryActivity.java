/*
 * Puts a TitleBarView above each page by wrapping the already attached content view in a vertical
 * LinearLayout. mTitleBar is null until initTitle has run.
 */
package com.velridex.fumen_android.ui.base;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alooa.ui.widget.titlebar.TitleBarView;

/**
 * 二级页面：在布局上方加一条标题栏（返回、标题、右侧操作），子类在 initTitle/setTitleBar 里设置标题。
 */
public abstract class SecondaryActivity<P extends BasePresenter> extends BaseActivity<P> {

    protected TitleBarView mTitleBar;

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleBar = new TitleBarView(mContext);
        ViewGroup content = findViewById(android.R.id.content);
        // The content view must leave android.R.id.content before it can be added to the wrapper,
        // because a view can have only one parent.
        content.removeView(mContentView);
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(mTitleBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the page fill whatever height the title bar leaves.
        page.addView(mContentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(page);
    }
}

/*
 * Adds one hook to the title bar setup of SecondaryActivity: a status bar mode chosen by
 * subclasses.
 */
package com.velridex.fumen_android.ui.base;

/**
 * 登录后认证类页面（房产认证、身份认证、采集）：二级页面的标题栏，状态栏明暗由子类决定。
 */
public abstract class BaseLoginActivity<P extends BasePresenter> extends SecondaryActivity<P> {

    protected boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    protected void setTitleBar() {
        // super runs first, so this mode is applied after, and overrides, the parent's bar setup.
        super.setTitleBar();
        mTitleBar.setStatusBarLightMode(isStatusBarLightMode());
    }
}

package com.velridex.fumen_android.ui.base;

/**
 * 一级页面：布局自带头部（HeadTitleView / HeadSearchView）或没有标题栏。
 */
public abstract class PrimaryActivity<P extends BasePresenter> extends BaseActivity<P> {
}

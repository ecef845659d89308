/*
 * Gives every screen fragment one shared lifecycle. On attach it keeps the host activity; on
 * create it builds the Rx and permission helpers and registers for network changes; on destroy it
 * undoes these. The view is a vertical column with a hidden title bar above the subclass layout. A
 * one-shot lazy hook fires once the fragment is both resumed and not hidden. BaseView calls are
 * forwarded to the activity, so the activity must implement BaseView.
 */
package com.velridex.fumen_android.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.alooa.ui.widget.titlebar.TitleBarView;
import com.alooa.widget.fragmentation.ISupportFragment;
import com.alooa.widget.fragmentation.SupportHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.rx.RxManager;
import com.velridex.library.enums.NetworkType;
import com.velridex.library.util.L;
import com.velridex.library.util.ToastUtils;

/**
 * Base of every fragment: inflates getLayoutResId() under a title bar (shown when the fragment
 * gives it a title in setTitleBar), then runs initView and initData; onLazyInitView runs once,
 * the first time the fragment is visible. Child fragments are loaded and switched through the
 * child fragment manager; navigation and messages go to the hosting BaseActivity.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements ISupportFragment, BaseView {

    /**
     * Set in onAttach; every helper and every forwarded call reads it, so nothing may use it
     * before attach.
     */
    protected FragmentActivity _mActivity;
    /**
     * Left for subclasses to assign; onDestroy unsubscribes it only when it is not null.
     */
    protected P mPresenter;
    /**
     * Created for each fragment in onCreate and cleared in onDestroy.
     */
    protected RxManager mRxManager;
    protected RxPermissions mRxPermissions;
    /**
     * Built in onCreateView, so setTitleBar and the hooks after it can use it, but onCreate
     * cannot.
     */
    protected TitleBarView mTitleBar;
    /**
     * Makes onLazyInitView run once per instance; it is not saved, so a recreated fragment runs
     * the hook again.
     */
    private boolean mLazyInitDone;

    protected abstract int getLayoutResId();

    /**
     * Runs before the bar's visibility is decided, so setting a main title here is what makes the
     * bar show.
     */
    protected void setTitleBar() {}

    protected void initView(View view) {}

    protected void initData() {}

    /**
     * Always called with null for the saved state, even after the fragment is recreated.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {}

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is unchecked, so a host that is not a FragmentActivity throws
        // ClassCastException here.
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        // Built from the activity, which onAttach has already set by this point.
        mRxPermissions = new RxPermissions(_mActivity);
        ((App) _mActivity.getApplication()).addNetObserver(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the content goes into the column built below and not into
        // container.
        View content = inflater.inflate(getLayoutResId(), container, false);
        mTitleBar = new TitleBarView(_mActivity);
        // Default look of the bar: no back button and the scan text on the right; subclasses
        // change this in setTitleBar.
        mTitleBar.setLeftVisible(false);
        mTitleBar.setRightText(getString(R.string.title_bar_scan));
        // Stays hidden until onViewCreated finds a main title.
        mTitleBar.setVisibility(View.GONE);
        LinearLayout page = new LinearLayout(_mActivity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(mTitleBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 lets the content take all the height left after the bar.
        page.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the check below, or a title set in it would leave the bar hidden.
        setTitleBar();
        // Only a non-empty main title shows the bar; a bar that was given only right text stays
        // gone.
        if (!TextUtils.isEmpty(mTitleBar.getTitleMainText())) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
        // view is the outer column and not the inflated layout, but findViewById on it still
        // reaches the content inside.
        initView(view);
        // Runs on every view creation, including when the view is rebuilt from the back stack;
        // work meant to happen once belongs in onLazyInitView.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the first showing of a fragment that was added visible.
        lazyInitIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers a fragment that a hide/show switch reveals, since that switch toggles hidden
        // state without a new resume.
        lazyInitIfVisible();
    }

    private void lazyInitIfVisible() {
        // For example, a child added hidden is resumed but hidden, so it waits; the first show
        // calls onHiddenChanged(false), and the hook fires then.
        if (!mLazyInitDone && isResumed() && !isHidden()) {
            // The flag is set before the call, so a resume or show that happens inside
            // onLazyInitView cannot run it twice.
            mLazyInitDone = true;
            onLazyInitView(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((App) _mActivity.getApplication()).removeNetObserver(this);
        // Disposes what RxManager holds; the network observer was already removed on the line
        // above.
        mRxManager.clear();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public FragmentActivity getSupportActivity() {
        return _mActivity;
    }

    private BaseView host() {
        // Unchecked cast: every forwarding method below throws if the host is not a BaseView.
        return (BaseView) _mActivity;
    }

    //==================================================================================================
    // 子 Fragment
    //==================================================================================================

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        // Loads a single child as the only root, shown at position 0.
        SupportHelper.loadMultipleRootFragment(getChildFragmentManager(), containerId, 0, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRootFragment(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows one child fragment and hides its siblings in the same container. */
    public void showHideFragment(ISupportFragment showFragment) {
        SupportHelper.showHideFragment(getChildFragmentManager(), showFragment);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        // Searches this fragment's own children, whereas findFragment below searches its siblings
        // in the parent manager.
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getParentFragmentManager(), fragmentClass);
    }

    //==================================================================================================
    // BaseView：交给所在的 Activity
    //==================================================================================================

    @Override
    public void readyGo(Class cls) {
        // Navigation goes through the activity, so new screens start from the activity and not
        // from this fragment.
        host().readyGo(cls);
    }

    @Override
    public void readyGo(Intent intent) {
        host().readyGo(intent);
    }

    @Override
    public void readyGo(Class cls, Bundle bundle) {
        host().readyGo(cls, bundle);
    }

    @Override
    public void readyGoThenKill(Class cls) {
        host().readyGoThenKill(cls);
    }

    @Override
    public void showErrMsg(String message) {
        host().showErrMsg(message);
    }

    @Override
    public void showInfoMsg(String message) {
        host().showInfoMsg(message);
    }

    @Override
    public void showTokenError() {
        host().showTokenError();
    }

    @Override
    public void signOut() {
        host().signOut();
    }

    @Override
    public void choosePhoto(int requestCode, int maxSelectable, boolean countable, boolean capture) {
        host().choosePhoto(requestCode, maxSelectable, countable, capture);
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
        // Forwarded to the activity, which owns the loading indicator.
        host().onHideLoading();
    }

    @Override
    public void showToastMsg(String message) {
        // Toasts go straight to ToastUtils and do not need the host.
        ToastUtils.showShort(message);
    }

    @Override
    public void showToastMsg(int stringResId) {
        ToastUtils.showShort(stringResId);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams converted with this are disposed at the fragment's ON_DESTROY, the same point at
        // which onDestroy clears mRxManager.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onNetworkStateChanged(boolean isNetAvailable, NetworkType networkType) {
        // Only logs the new state; it is called because onCreate registered this fragment with
        // App, and subclasses override it to react.
        L.e("网络状态：%s - %s", isNetAvailable, networkType);
    }

    protected void callPhone(String phoneNo) {
        // Does nothing when the host is not a BaseActivity.
        if (_mActivity instanceof BaseActivity) {
            ((BaseActivity) _mActivity).callPhone(phoneNo);
        }
    }
}

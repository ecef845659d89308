/*
 * Base for the app's screens, pairing each lifecycle step with matching setup and teardown.
 * onCreate fixes the window to no title and portrait, registers the activity with AppManager and
 * the App network observers, reads intent extras, inflates the layout and runs the subclass hooks
 * in a fixed order around the navigation-bar helper, ending with initView and initData. The
 * network broadcast receiver is registered only between onResume and onPause, and onDestroy undoes
 * the onCreate registrations. Fragment navigation is forwarded to a SupportActivityDelegate, and
 * the BaseView dialogs, toasts, photo picking and sign-out are implemented here for every
 * subclass.
 */
package com.velridex.fumen_android.ui.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.alooa.photo.picker.Matisse;
import com.alooa.photo.picker.MimeType;
import com.alooa.photo.picker.engine.impl.GlideEngine;
import com.alooa.photo.picker.internal.entity.CaptureStrategy;
import com.alooa.ui.helper.navigation.NavigationViewHelper;
import com.alooa.ui.util.DrawableUtil;
import com.alooa.ui.util.RomUtil;
import com.alooa.ui.widget.alert.UIAlertDialog;
import com.alooa.widget.fragmentation.ExtraTransaction;
import com.alooa.widget.fragmentation.ISupportActivity;
import com.alooa.widget.fragmentation.ISupportFragment;
import com.alooa.widget.fragmentation.SupportActivityDelegate;
import com.alooa.widget.fragmentation.SupportHelper;
import com.alooa.widget.fragmentation.anim.FragmentAnimator;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.RetrofitApi;
import com.velridex.fumen_android.http.rx.RxManager;
import com.velridex.fumen_android.receiver.NetworkStateChangedReceiver;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.library.app.AppManager;
import com.velridex.library.enums.NetworkType;
import com.velridex.library.util.DensityUtils;
import com.velridex.library.util.L;
import com.velridex.library.util.ToastUtils;
import com.velridex.widget.dialog.LoadingIndicatorDialog;
import com.velridex.widget.watermark.WatermarkView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * P is the screen's presenter type; mPresenter is never assigned here, so a subclass sets it, and
 * onDestroy unsubscribes it only when it is non-null.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements ISupportActivity, BaseView {
    /**
     * Created with the field so it exists before onCreate; it gets onCreate before the superclass
     * call, and onPostCreate and onDestroy after it.
     */
    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    /**
     * Collects subscriptions such as the permission request in choosePhoto; created in onCreate
     * and cleared in onDestroy.
     */
    protected RxManager mRxManager;
    protected View mContentView;
    protected P mPresenter;
    protected Context mContext;
    /**
     * Created in onCreate; shown by showLoadingIndicator and dismissed by onHideLoading.
     */
    private LoadingIndicatorDialog mIndicatorDialog;
    /**
     * Created near the end of onCreate, so it already exists when onResume registers it.
     */
    private NetworkStateChangedReceiver mNetworkStateChangedReceiver;
    protected RxPermissions mRxPermissions;
    protected NavigationViewHelper mNavigationViewHelper;
    /**
     * Not assigned in this class; when a subclass sets it, onDestroy calls its onDestroy.
     */
    protected WatermarkView mWatermarkView;

    /**
     * Layout inflated in onCreate; the inflated root also becomes the navigation helper's bottom
     * view.
     */
    protected abstract int getLayoutResId();

    protected void initTitle() {}

    protected void setTitleBar() {}

    protected void setBottomNavigationBar(Bundle savedInstanceState) {}

    /**
     * Runs after getBundleExtras and before the layout is inflated, so no views exist yet.
     */
    protected void beforeSetView() {}

    /**
     * Called only when the launching intent carries extras, and before the layout is inflated.
     */
    protected void getBundleExtras(Bundle extras) {}

    /**
     * Receives the helper after onCreate has applied its defaults and before init, so a subclass
     * can override any of them.
     */
    protected void beforeControlNavigation(NavigationViewHelper navigationViewHelper) {}

    /**
     * Runs after the navigation helper is initialised and the network receiver is created;
     * initData follows immediately.
     */
    protected void initView() {}

    protected void initData() {}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragmentation delegate is started before the superclass so it is ready when
        // AppCompatActivity restores any saved fragments.
        mDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Pairs with finishActivity in onDestroy.
        AppManager.$().addActivity(this);
        this.mContext = this;
        mRxManager = new RxManager();
        mRxPermissions = new RxPermissions(this);
        mIndicatorDialog = new LoadingIndicatorDialog();
        ((App) getApplication()).addNetObserver(this);
        // getExtras returns null when the intent has none, in which case the hook is skipped.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        beforeSetView();
        // Inflated with no parent and kept in mContentView, because the navigation helper below
        // needs the same root view.
        mContentView = View.inflate(mContext, getLayoutResId(), null);
        setContentView(mContentView);
        initTitle();
        setTitleBar();
        setBottomNavigationBar(savedInstanceState);
        // A light-gray divider drawn above the navigation bar: full screen width and 0.5dp tall,
        // converted to pixels.
        ColorDrawable divider = new ColorDrawable(Color.LTGRAY);
        DrawableUtil.setDrawableWidthHeight(divider, DensityUtils.getScreenWidth(), DensityUtils.dp2px(0.5f));
        // With transparency on, the bar colour has alpha 0; otherwise alpha 102 of 255, about 40%
        // black.
        mNavigationViewHelper = NavigationViewHelper.with(this)
                .setLogEnable(false)                      //设置是否打印log
                .setControlEnable(true)                   //设置是否开启底部Navigation控制
                .setTransEnable(isTrans())                //设置是否开启导航栏透明模式
                .setPlusNavigationViewEnable(isTrans())
                .setControlBottomEditTextEnable(true)     //设置是否可以控制底部输入框跟随键盘同样移动高度
                .setNavigationViewDrawableTop(divider)     //设置导航栏上方drawable
                .setNavigationViewColor(Color.argb(isTrans() ? 0 : 102, 0, 0, 0))           //设置导航栏背景色
                .setNavigationLayoutColor(getResources().getColor(R.color.color_white))     //设置底部导航布局背景色
                .setBottomView(mContentView);             //设置底部View
        beforeControlNavigation(mNavigationViewHelper);
        // Applies the configuration; calls made on the helper after this are not part of the setup
        // here.
        mNavigationViewHelper.init();

        // Created here but registered only in onResume.
        mNetworkStateChangedReceiver = new NetworkStateChangedReceiver();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered on every pause, so the broadcast is only
        // received while the screen is in the foreground.
        registerNetworkStateChangedReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterNetworkStateChangedReceiver();
    }

    @Override
    protected void onDestroy() {
        // The superclass runs first, then the delegate and the registrations made in onCreate are
        // undone in turn.
        super.onDestroy();
        mDelegate.onDestroy();
        ((App) getApplication()).removeNetObserver(this);
        // Disposes pending subscriptions, including a permission request that has not yet been
        // answered.
        mRxManager.clear();
        if (mWatermarkView != null) {
            mWatermarkView.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        // Counterpart to the addActivity call in onCreate.
        AppManager.$().finishActivity(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The delegate gets onPostCreate after the superclass, the reverse of the order used in
        // onCreate.
        mDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public void post(final Runnable runnable) {
        mDelegate.post(runnable);
    }

    @Override
    public void onBackPressedSupport() {
        mDelegate.onBackPressedSupport();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate gets the first chance; if it returns true, the superclass dispatch is
        // skipped entirely.
        return mDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onBackPressed() {
        // Final, so every back press goes through the delegate; subclasses cannot replace this
        // path by overriding onBackPressed.
        mDelegate.onBackPressed();
    }

    /**
     * 注册监听网络状态广播
     */
    private void registerNetworkStateChangedReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the platform connectivity-change broadcast.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkStateChangedReceiver, intentFilter);
    }

    /**
     * 注销监听网络状态广播
     */
    private void unregisterNetworkStateChangedReceiver() {
        // Guards against a receiver that was never created.
        if (mNetworkStateChangedReceiver != null) {
            unregisterReceiver(mNetworkStateChangedReceiver);
        }
    }

    //==================================================================================================
    // 下面一堆public方法供用户在任何地方调用
    //==================================================================================================

    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        // These navigation methods add nothing of their own; each passes its arguments unchanged
        // to the delegate, which owns the fragment stack.
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment, boolean addToBack, boolean allowAnim) {
        mDelegate.loadRootFragment(containerId, toFragment, addToBack, allowAnim);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        mDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    /**
     * show一个Fragment,hide其他同栈所有Fragment
     */
    public void showHideFragment(ISupportFragment showFragment) {
        mDelegate.showHideFragment(showFragment);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        mDelegate.showHideFragment(showFragment, hideFragment);
    }

    public void start(final ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    /**
     * 启动目标模式为SingleTask/SingleTop的组件
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        mDelegate.start(toFragment, launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        mDelegate.startForResult(toFragment, requestCode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        mDelegate.startWithPop(toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBack) {
        mDelegate.replaceFragment(toFragment, addToBack);
    }

    public void pop() {
        mDelegate.pop();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public void setDefaultFragmentBackground(@DrawableRes int backgroundRes) {
        mDelegate.setDefaultFragmentBackground(backgroundRes);
    }

    public ISupportFragment getTopFragment() {
        // Looks up the top fragment in the activity's support fragment manager, not in any child
        // manager.
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches the activity's support fragment manager for a fragment of the given class.
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * 判断是否开启了透明模式
     *
     * @return 是透明模式
     */
    private boolean isTrans() {
        // True only on EMUI when the version string is greater than "EmotionUI_4.1" under
        // String.compareTo, which compares character by character: "EmotionUI_5.0" passes, while
        // "EmotionUI_4.1" itself does not.
        return RomUtil.isEMUI() && RomUtil.getEMUIVersion().compareTo("EmotionUI_4.1") > 0;
    }

    /**
     * 关闭输入法
     */
    protected void closeKeyboard(View lockedView) {
        // With no view there is no window token to hide the keyboard from, so it returns without
        // doing anything.
        if (lockedView == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 means the keyboard is hidden whether it was opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(lockedView.getWindowToken(), 0);
        }
    }

    @Override
    public void readyGo(final Class cls) {
        Intent intent = new Intent(this, cls);
        // Routes through readyGo(Intent) so every start uses the same slide animation.
        this.readyGo(intent);
    }

    @Override
    public void readyGo(final Intent intent) {
        startActivity(intent);
        // Called right after startActivity so the right-to-left transition applies to this launch.
        overridePendingTransition(R.anim.anmi_in_right_left, R.anim.anmi_out_right_left);
    }

    @Override
    public void readyGo(final Class cls, final Bundle bundle) {
        final Intent intent = new Intent(this, cls);
        // With a null bundle the intent is started with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.readyGo(intent);
    }

    @Override
    public void readyGoThenKill(final Class cls) {
        final Intent intent = new Intent(this, cls);
        // Unlike readyGo, this activity is also finished and removed from AppManager, so it is not
        // kept in the back stack.
        this.startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.anmi_in_right_left, R.anim.anmi_out_right_left);
        AppManager.$().removeActivity(this);
    }

    @Override
    public void showErrMsg(String message) {
        // Any loading indicator is hidden first so it does not stay on top of the error dialog.
        onHideLoading();
        UIAlertDialog.DividerIOSBuilder divider = new UIAlertDialog.DividerIOSBuilder(mContext).setTitle(R.string.alert_err_title).setMessage(message).setPositiveButton(
                R.string.alert_ensure, (dialog, which) -> dialog.dismiss());
        divider.setPositiveButtonTextColorResource(R.color.color_btn_red);
        UIAlertDialog dialog = divider.create();
        dialog.setDimAmount(0.6f);
        dialog.show();
    }

    @Override
    public void showInfoMsg(String message) {
        // Unlike showErrMsg, this does not hide the loading indicator.
        UIAlertDialog.DividerIOSBuilder divider = new UIAlertDialog.DividerIOSBuilder(mContext).setTitle(R.string.alert_info_title).setMessage(message).setPositiveButton(
                R.string.alert_close, (dialog, which) -> dialog.dismiss());
        divider.setPositiveButtonTextColorResource(R.color.color_btn_primary);
        UIAlertDialog dialog = divider.create();
        dialog.setDimAmount(0.6f);
        dialog.show();
    }

    @Override
    public void showTokenError() {
        // Neither back nor an outside touch closes this dialog; its only button signs out.
        UIAlertDialog.DividerIOSBuilder divider = new UIAlertDialog.DividerIOSBuilder(this).setCancelable(false).setCanceledOnTouchOutside(false).setTitle(R.string.alert_err_title).setMessage(
                App.getAppContext().getString(R.string.error_token)).setPositiveButton(R.string.alert_ensure, (dialog, which) -> signOut());
        divider.setPositiveButtonTextColorResource(R.color.color_btn_red);
        UIAlertDialog dialog = divider.create();
        dialog.setDimAmount(0.6f);
        dialog.show();
    }

    @Override
    public void signOut() {
        // Local session state is cleared first (user info, address and cookies), then the tracked
        // activities are finished, and the login screen is started with RE_LOGIN set to true.
        UserInfoCache.clearCache();
        CurrentUserAddressCache.clearCache();
        RetrofitApi.clearCookieStore();
        AppManager.$().finishAllActivity();
        Bundle bundle = new Bundle();
        bundle.putBoolean("RE_LOGIN", true);
        readyGo(LoginActivity.class, bundle);
    }

    @Override
    public void choosePhoto(int requestCode, int maxSelectable, boolean countable, boolean capture) {
        // Asks for camera and storage access; the subscription is added to mRxManager so onDestroy
        // disposes it. The picker opens only when the request emits true; on false nothing
        // happens.
        mRxManager.add(mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                // Opens an image-only picker with the caller's count limit and capture option; the
                // picked images come back under requestCode.
                Matisse.from(BaseActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(countable)
                        .capture(capture)
                        .captureStrategy(new CaptureStrategy(false, "com.velridex.ares.fileProvider"))
                        .maxSelectable(maxSelectable)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(requestCode);
            }
        }));
    }

    /**
     * Empty here; the visible indicator is shown by showLoadingIndicator instead.
     */
    @Override
    public void onShowLoading() {
    }

    @Override
    public void showToastMsg(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showToastMsg(int stringResId) {
        ToastUtils.showShort(stringResId);
    }

    public void showLoadingIndicator() {
        // Shown through the activity's support fragment manager.
        mIndicatorDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onHideLoading() {
        // Dismisses only when the dialog fragment is currently added, so calling this with nothing
        // showing does nothing.
        if (mIndicatorDialog != null && mIndicatorDialog.isAdded()) {
            mIndicatorDialog.dismiss();
        }
    }

    /**
     * Empty here; a subclass overrides it to react to errors.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams that use this converter are disposed when the activity reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onNetworkStateChanged(boolean isNetAvailable, NetworkType networkType) {
        // Only logs the new state; a subclass overrides it to react.
        L.e("网络状态：%s - %s", isNetAvailable, networkType);
    }

    protected void callPhone(String phoneNo) {
        // A null or empty number shows no dialog.
        if (TextUtils.isEmpty(phoneNo)){
            return;
        }
        UIAlertDialog.DividerIOSBuilder divider = new UIAlertDialog.DividerIOSBuilder(this);
        UIAlertDialog callDialog = divider.setNegativeButton(R.string.alert_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.alert_call, ((dialog, which) -> {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent mIntent = new Intent(Intent.ACTION_DIAL);
                    mIntent.setData(Uri.parse("tel:" + phoneNo));
                    // If no installed app can handle the dial intent, the button does nothing.
                    if (mIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mIntent);
                    }
                })).setMessage(phoneNo).setMessageTextFakeBoldEnable(true).setMessageTextSize(16f)
                .setNegativeButtonTextColorResource(R.color.color_btn_primary)
                .setPositiveButtonTextColorResource(R.color.color_btn_info).create();
        // Same 0.6 dim used by the other dialogs in this class.
        callDialog.setDimAmount(0.6f);
        callDialog.show();
    }
}

/*
 * Shows the user's "mine" page, with profile, current property, role, authentication status,
 * feature entries and a Bluetooth-unlock switch. initData first fills the views from the user-info
 * and address caches, then subscribes to address events. When the network is up it also asks
 * MinePresenter for user info. onGetUserInfoSuccess caches the info, updates the views and
 * requests addresses. onGetUserAddressSuccess picks one address and posts CACHE_USER_CURRENT_ADDR,
 * whose handler stores and shows it. setBluetooth and onActivityResult keep the switch, the
 * AppSettingsPrefHelper Bluetooth setting, the system enable request and BluetoothUnlockService in
 * step.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.MsgNum;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.data.prefs.AppSettingsPrefHelper;
import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.bean.resp.Role;
import com.velridex.fumen_android.http.bean.resp.UserAddress;
import com.velridex.fumen_android.service.BluetoothUnlockService;
import com.velridex.fumen_android.ui.entry.auth.PropertyAuthActivity;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenRepairReportActivity;
import com.velridex.fumen_android.ui.main.mine.AboutActivity;
import com.velridex.fumen_android.ui.main.mine.MyConsultationActivity;
import com.velridex.fumen_android.ui.main.mine.ProfileActivity;
import com.velridex.fumen_android.ui.main.mine.SwitchPropertyActivity;
import com.velridex.fumen_android.ui.main.mine.SwitchRoleActivity;
import com.velridex.fumen_android.ui.main.mine.collect.CollectAddActivity;
import com.velridex.fumen_android.ui.main.mine.collect.CollectManageHouseSearchActivity;
import com.velridex.fumen_android.ui.main.mine.collect.CollectModifySearchActivity;
import com.velridex.fumen_android.ui.main.mine.support.SupportRepairActivity;
import com.velridex.fumen_android.ui.main.mine.support.SupportUniversalOpenActivity;
import com.velridex.fumen_android.ui.main.mine.use.IdentityAuthDetailActivity;
import com.velridex.fumen_android.ui.main.mine.use.MemberActivity;
import com.velridex.fumen_android.ui.main.mine.use.OpenLogActivity;
import com.velridex.fumen_android.ui.main.mine.use.PropertyAuthDetailActivity;
import com.velridex.library.enums.NetworkType;
import com.velridex.library.util.DesensitizeUtils;
import com.velridex.library.util.L;
import com.velridex.library.util.NetworkUtils;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.badge.BadgeTextView;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;

/**
 * <pre>
 *     desc   : 我的页面
 * </pre>
 */
public class MineFragment extends BaseQRFragment<MinePresenter> implements MineContract.View, View.OnClickListener {

    /**
     * Request code passed to the system Bluetooth enable screen; onActivityResult matches on it to
     * tell that result apart from other activity results.
     */
    private static final int REQUEST_CODE_ENABLE_BT = 4132;
    /**
     * Null when the device reports no Bluetooth adapter; initView then disables the switch and
     * attaches no listener, so setBluetooth is not reached from the switch.
     */
    private BluetoothAdapter mBluetoothAdapter;

    // 顶部布局
    private AppCompatTextView mTvName;
    private AppCompatTextView mTvPhone;
    private AppCompatTextView mIvIDAuthSatus;
    private AppCompatTextView mIvPropertyAuthSatus;
    private LinearLayoutCompat mLayoutProfile;
    private AppCompatImageView mIvAvatar;

    /**
     * Opens the property switcher, but its click listener is only attached by setUserAddress once
     * an address with a positive id has been shown.
     */
    private LinearLayoutCompat mLayoutProperty;
    private AppCompatTextView mTvPropertyName;
    private AppCompatTextView mTvPropertySwitch;

    /**
     * Hidden until user info arrives with at least two roles.
     */
    private LinearLayoutCompat mLayoutRole;
    private AppCompatTextView mTvRoleName;

    private SwitchCompat mSwitchBluetooth;
    private LinearLayoutCompat mLayoutUseMember;
    private LinearLayoutCompat mLayoutUseOpenLog;
    private LinearLayoutCompat mLayoutUseIDAuth;
    private LinearLayoutCompat mLayoutUsePropertyAuth;

    /**
     * Container for the collection entries; it starts hidden and is shown when the user is an app
     * collector.
     */
    private LinearLayoutCompat mLayoutCollect;
    private LinearLayoutCompat mLayoutCollectManageHouse;
    private LinearLayoutCompat mLayoutCollectAdd;
    private LinearLayoutCompat mLayoutCollectModify;

    /**
     * Container for the universal-open and repair entries; visible only for users flagged as app
     * maintenance.
     */
    private LinearLayoutCompat mLayoutSupport;
    private LinearLayoutCompat mLayoutSupportUniversalOpen;
    private LinearLayoutCompat mLayoutSupportRepair;

    private LinearLayoutCompat mLayoutQuestion;
    private BadgeTextView mBadgeQuestion;
    private LinearLayoutCompat mLayoutRepairReport;
    private BadgeTextView mBadgeRrepairReport;

    private LinearLayoutCompat mLayoutAbout;
    private BadgeTextView mBadgeAbout;
    private AppCompatTextView mTvAbout;
    private AppCompatTextView mTvVersion;

    /**
     * 创建fragment
     */
    public static MineFragment newInstance() {
        // The arguments bundle is empty; nothing reads values from it.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Maps each clicked layout to the screen it opens through readyGo; a view id not listed
        // here is ignored.
        switch (v.getId()) {
            case R.id.layout_profile: // 个人信息
                readyGo(ProfileActivity.class);
                break;
            case R.id.layout_use_member:
                readyGo(MemberActivity.class);
                break;
            case R.id.layout_use_open_log: // 开门记录
                readyGo(OpenLogActivity.class);
                break;
            case R.id.layout_use_id_auth: // 认证
                readyGo(IdentityAuthDetailActivity.class);
                break;
            case R.id.layout_use_property_auth: // 认证
                readyGo(PropertyAuthDetailActivity.class);
                break;

            case R.id.layout_collect_add: // 新增住户
                readyGo(CollectAddActivity.class);
                break;

            case R.id.layout_collect_modify:
                readyGo(CollectModifySearchActivity.class);
                break;

            case R.id.layout_collect_manage_house:
                readyGo(CollectManageHouseSearchActivity.class);
                break;

            case R.id.layout_support_universal_open: // 万能开锁
                readyGo(SupportUniversalOpenActivity.class);
                break;

            case R.id.layout_support_repair: // 设备维修
                readyGo(SupportRepairActivity.class);
                break;

            // Reached only after setUserAddress has registered this fragment as the property
            // layout's listener.
            case R.id.layout_property: // 小区
                readyGo(SwitchPropertyActivity.class);
                break;
            case R.id.layout_role: // 角色
                readyGo(SwitchRoleActivity.class);
                break;
            case R.id.layout_question: // 问题
                readyGo(MyConsultationActivity.class);
                break;
            case R.id.layout_repair_report:
                readyGo(CitizenRepairReportActivity.class);
                break;
            case R.id.layout_about: // 关于
                readyGo(AboutActivity.class);
                break;
        }
    }

    @Override
    protected void initView(View v) {
        // Read once here; the switch setup below depends on whether it returned null.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        mLayoutProfile = v.findViewById(R.id.layout_profile);
        mLayoutProfile.setOnClickListener(this);
        mIvAvatar = v.findViewById(R.id.iv_avatar);

        mTvName = v.findViewById(R.id.iv_name);
        mTvPhone = v.findViewById(R.id.iv_phone);

        mLayoutProperty = v.findViewById(R.id.layout_property);
        mTvPropertyName = v.findViewById(R.id.tv_property_name);
        mTvPropertySwitch = v.findViewById(R.id.tv_property_switch);
        // The "switch" hint stays hidden until a valid current address is shown.
        mTvPropertySwitch.setVisibility(View.GONE);

        mLayoutRole = v.findViewById(R.id.layout_role);
        mTvRoleName = v.findViewById(R.id.tv_role_name);
        // The listener is attached even while hidden, so the layout becomes clickable as soon as
        // onGetUserInfoSuccess makes it visible.
        mLayoutRole.setVisibility(View.GONE);
        mLayoutRole.setOnClickListener(this);

        // 蓝牙开关
        mSwitchBluetooth = v.findViewById(R.id.switch_bluetooth);

        // 认证
        mLayoutUseMember = v.findViewById(R.id.layout_use_member);
        mLayoutUseMember.setOnClickListener(this);
        mLayoutUseOpenLog = v.findViewById(R.id.layout_use_open_log);
        mLayoutUseOpenLog.setOnClickListener(this);
        mLayoutUseIDAuth = v.findViewById(R.id.layout_use_id_auth);
        mLayoutUseIDAuth.setOnClickListener(this);
        mLayoutUsePropertyAuth = v.findViewById(R.id.layout_use_property_auth);
        mLayoutUsePropertyAuth.setOnClickListener(this);

        mIvIDAuthSatus = v.findViewById(R.id.tv_id_auth_status);
        mIvPropertyAuthSatus = v.findViewById(R.id.tv_property_auth_status);

        // 采集
        mLayoutCollect = v.findViewById(R.id.layout_collect);
        mLayoutCollectAdd = v.findViewById(R.id.layout_collect_add);
        mLayoutCollectAdd.setOnClickListener(this);
        mLayoutCollectModify = v.findViewById(R.id.layout_collect_modify);
        mLayoutCollectModify.setOnClickListener(this);
        mLayoutCollectManageHouse = v.findViewById(R.id.layout_collect_manage_house);
        mLayoutCollectManageHouse.setOnClickListener(this);
        // Listeners are set before hiding, so showing the container for collectors needs no
        // further setup.
        mLayoutCollect.setVisibility(View.GONE);

        // 在线咨询
        mLayoutQuestion = v.findViewById(R.id.layout_question);
        // The question and repair-report entries stay hidden until setRole receives role id 3.
        mLayoutQuestion.setVisibility(View.GONE);
        mLayoutQuestion.setOnClickListener(this);
        mLayoutRepairReport = v.findViewById(R.id.layout_repair_report);
        mLayoutRepairReport.setVisibility(View.GONE);
        mLayoutRepairReport.setOnClickListener(this);

        mLayoutAbout = v.findViewById(R.id.layout_about);
        mLayoutAbout.setOnClickListener(this);
        mBadgeAbout = v.findViewById(R.id.badge_about);
        mBadgeAbout.setHighLightMode();

        mBadgeRrepairReport = v.findViewById(R.id.msg_repair_report);
        mBadgeRrepairReport.setVisibility(View.GONE);

        mBadgeQuestion = v.findViewById(R.id.msg_question);
        mBadgeQuestion.setVisibility(View.GONE);

        // 关于
        mTvAbout = v.findViewById(R.id.tv_about);
        // Fills the about label's format string with the app name.
        mTvAbout.setText(String.format(getString(R.string.app_about), getString(R.string.app_name)));

        mTvVersion = v.findViewById(R.id.tv_version);
        mTvVersion.setText("V2.0.3");

        // 万能开锁
        mLayoutSupport = v.findViewById(R.id.layout_support);
        mLayoutSupportUniversalOpen = v.findViewById(R.id.layout_support_universal_open);
        mLayoutSupportUniversalOpen.setOnClickListener(this);
        mLayoutSupportRepair = v.findViewById(R.id.layout_support_repair);
        mLayoutSupportRepair.setOnClickListener(this);

        // loadCache and the event handlers reach mPresenter through onGetUserInfoSuccess, so it
        // has to exist before initData runs.
        mPresenter = new MinePresenter((App) getSupportActivity().getApplication(), this);
        if (mBluetoothAdapter == null) {
            mSwitchBluetooth.setEnabled(false);
        } else {
            mSwitchBluetooth.setEnabled(true);
            // Bluetooth counts as on only when the adapter is already enabled and the stored app
            // setting is also on. In that case setBluetooth(true) goes through the
            // location-permission and enable request again instead of simply checking the switch.
            if (mBluetoothAdapter.isEnabled() && AppSettingsPrefHelper.isBluetooth()) {
                setBluetooth(true);
            } else {
                // Any other state resets the switch and the stored setting to off and stops the
                // unlock service. This runs before the listener is attached, so the reset triggers
                // no callback.
                mSwitchBluetooth.setChecked(false);
                AppSettingsPrefHelper.setBluetooth(false);
                stopBluetoothUnlockService();
            }
            mSwitchBluetooth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch on while the app setting is off first asks for the
                    // Bluetooth permissions and then for confirmation. Cancel unchecks the switch.
                    // Other changes apply directly, except unchecking while the app setting is off.
                    if (isChecked && !AppSettingsPrefHelper.isBluetooth()) {
                        // The permission result is added to mRxManager so the subscription is
                        // managed together with the fragment's other subscriptions. If permission
                        // is denied, nothing is done and the switch stays checked while the
                        // setting stays off.
                        mRxManager.add(mRxPermissions.request(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(getSupportActivity())
                                                    .setTitle(R.string.alert_info_title)
                                                    .setMessage(getSupportActivity().getString(R.string.msg_warn_bluetooth_open))
                                                    .setNegativeButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The stored setting is still off here, so the
                                                            // listener's guard skips setBluetooth(false) and the
                                                            // adapter is not disabled by a cancel.
                                                            mSwitchBluetooth.setChecked(false);
                                                        }
                                                    })
                                                    .setPositiveButton(R.string.alert_ensure, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            setBluetooth(true);
                                                        }
                                                    }).create();
                                            // Dims the background behind the confirmation dialog
                                            // to 60 percent.
                                            dialog.setDimAmount(0.6f);
                                            dialog.show();
                                        }
                                    }
                                }));
                    } else if (isChecked || AppSettingsPrefHelper.isBluetooth()) setBluetooth(isChecked);
                }
            });

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        // The base setup runs first, then cached data is shown before any network result arrives.
        super.initData();
        loadCache();
        // REFRESH_USER_ADDRESS events reload the address list from the server; the event's string
        // payload is ignored.
        mRxManager.on(this, "REFRESH_USER_ADDRESS", new Consumer<String>() {
            @Override
            public void accept(String address) throws Exception {
                mPresenter.getUserAddress();
            }
        });
        // Every current-address change, including those posted by onGetUserAddressSuccess in this
        // class, reaches the screen and the cache through setUserAddress.
        mRxManager.on(this, "CACHE_USER_CURRENT_ADDR", new Consumer<UserAddress>() {
            @Override
            public void accept(UserAddress address) throws Exception {
                setUserAddress(address);
            }
        });

        // Called once with the current connectivity so that user info is requested on start if the
        // network is already available.
        onNetworkStateChanged(NetworkUtils.isAvailable(), NetworkUtils.getNetworkType());
    }

    private void loadCache() {
        // Any exception from reading or applying the caches is only logged, so a bad cache does
        // not stop initData from registering its event handlers.
        try {
            GetUserInfoResp info = UserInfoCache.getUserInfo();
            UserAddress address = CurrentUserAddressCache.getCurrentUserAddress();
            if (info != null) {
                // Cached info goes through the same path as a fresh response, so it also re-caches
                // itself and triggers an address request.
                onGetUserInfoSuccess(info);
            }
            if (address != null) {
                setUserAddress(address);
            }
        } catch (Exception e) {
            L.e(e, "loadCache");
        }
    }


    /**
     * 初始化标题栏
     */
    @Override
    protected void setTitleBar() {
        // Uses the base class's QR title bar setup before setting this page's title.
        super.setTitleBarQR();
        mTitleBar.setTitleMainText(R.string.title_navigation_mine);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The about badge is shown whenever the stored flag says the app is not the latest
        // version, and it is rechecked on every resume.
        boolean latest = AppSettingsPrefHelper.isLatestVersion();
        mBadgeAbout.setVisibility(latest ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGetUserInfoSuccess(GetUserInfoResp resp) {
        // MinePresenter reports a failed request as null, after its error is shown.
        if (resp == null) return;
        // An auth flag below 1 blocks the page with a dialog that cannot be dismissed by back or
        // outside touches. The user must either sign out or start authentication.
        if (resp.getAuthFlag() < 1) {
            UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(getSupportActivity())
                    .setTitle(R.string.alert_err_title)
                    .setMessage(R.string.msg_err_no_auth)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setNegativeButton(R.string.btn_re_login, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 重新登录
                            SPUtils.$().clear();
                            // Stored preferences are cleared before signing out.
                            signOut();
                        }
                    })
                    .setPositiveButton(R.string.btn_auth_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 开始认证
                            readyGoThenKill(PropertyAuthActivity.class);
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.color_btn_red)
                    .create();

            dialog.show();
        } else {
            //设置用户信息
            String userId = resp.getId() + "";
            CrashReport.setUserId(userId);
            // The address request follows every successful user-info load, so a fresh user always
            // gets a fresh property list.
            mPresenter.getUserAddress();
            // save cache
            UserInfoCache.saveCache(resp);

            if (resp.isApp_collector()) {
                mLayoutCollect.setVisibility(View.VISIBLE);

                mLayoutCollectAdd.setOnClickListener(this);
                mLayoutCollectModify.setOnClickListener(this);
            } else {
                // For non-collectors the add entry loses its listener, while the modify entry
                // keeps it.
                mLayoutCollectAdd.setOnClickListener(null);
                mLayoutCollectModify.setOnClickListener(this);
            }
            // Support entries are toggled on both branches, so a later response can hide them
            // again.
            if (resp.isApp_maintenance()) {
                mLayoutSupport.setVisibility(View.VISIBLE);
            } else {
                mLayoutSupport.setVisibility(View.GONE);
            }

            // Only an auth flag of exactly 1 shows the auth_flag_1 text on both status labels;
            // higher values show auth_flag_0.
            if (resp.getAuthFlag() == 1) {
                mIvIDAuthSatus.setText(R.string.auth_flag_1);
                mIvPropertyAuthSatus.setText(R.string.auth_flag_1);
            } else {
                mIvIDAuthSatus.setText(R.string.auth_flag_0);
                mIvPropertyAuthSatus.setText(R.string.auth_flag_0);
            }

            mTvName.setText(resp.getName());

            Drawable drawable = null;
            // The trimmed sex value is compared against the female and male strings; any other
            // value, or one that does not match after trimming, leaves the drawable null.
            if ("女".equals(StringUtils.trim(resp.getSex()))) {
                drawable = getResources().getDrawable(R.mipmap.icon_gender_female);
            } else if ("男".equals(StringUtils.trim(resp.getSex()))) {
                drawable = getResources().getDrawable(R.mipmap.icon_gender_male);
            }
            // setCompoundDrawables draws using the bounds already set on the drawable, so the
            // intrinsic size must be applied first.
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // A null drawable clears any gender icon left from an earlier response.
            mTvName.setCompoundDrawables(null, null, drawable, null);

            // The phone number is shown masked by DesensitizeUtils.toTel rather than in full.
            mTvPhone.setText(DesensitizeUtils.toTel(resp.getPhone()));

            // Falls back to role 3 when no role has been stored yet, which is the role that shows
            // the question and repair entries in setRole.
            int roleFlag = SPUtils.$().getInt("user_role", 3);

            // The role switcher only appears with two or more roles; a null list or a single role
            // hides it.
            mLayoutRole.setVisibility((resp.getRoles() == null || resp.getRoles().size() <= 1 ? View.GONE : View.VISIBLE));

            // Broadcasts the stored role and the fresh user info so other screens listening on
            // mRxManager can update.
            mRxManager.post("EVENT_BUS_ROLE", roleFlag);
            mRxManager.post("EVENT_BUS_USER_INFO", resp);

        }
    }

    @Override
    public void onGetUserMsgNum(MsgNum msg) {

    }

    @Override
    public void onNetworkStateChanged(boolean connected, NetworkType networkType) {
        super.onNetworkStateChanged(connected, networkType);
        // Losing the connection only runs the base handling; each reconnect fetches user info
        // again, which in turn refreshes the address.
        if (!connected) return;

        mPresenter.getUserInfo();
    }

    @Override
    public void onGetUserAddressFailed() {
    }

    /**
     * Only an address with a positive id is cached and displayed. Null or a non-positive id just
     * clears the cache and leaves the property text unchanged.
     */
    private void setUserAddress(UserAddress address) {
        if (address == null) {
            CurrentUserAddressCache.clearCache();
        } else if (address.getId() > 0) {
            CurrentUserAddressCache.saveCache(address);
            mTvPropertyName.setText(address.getName());
            mTvPropertySwitch.setVisibility(View.VISIBLE);
            // The property layout becomes clickable only after a valid address has been shown.
            mLayoutProperty.setOnClickListener(this);
        } else {
            CurrentUserAddressCache.clearCache();
        }
    }

    @Override
    public void onGetUserAddressSuccess(GetUserAddressResp resp) {
        // With no addresses, the "no property" text is shown, the cache is cleared and a blank
        // UserAddress is posted. The handler then runs setUserAddress, which clears the cache
        // again unless that blank address has a positive id.
        if (resp.getAddress() == null || resp.getAddress().isEmpty()) {
            mTvPropertyName.setText(R.string.mine_no_property);
            CurrentUserAddressCache.clearCache();
            mRxManager.post("CACHE_USER_CURRENT_ADDR", new UserAddress());
        } else {
            // Keeps the user's previously chosen property when it is still in the list, otherwise
            // defaults to the first entry. For example, a list with ids 5 and 7 and a cached id of
            // 7 selects id 7; a cached id of 9, or no cache, selects id 5.
            UserAddress currAddr = CurrentUserAddressCache.getCurrentUserAddress();
            UserAddress defAddr = resp.getAddress().get(0);
            for (UserAddress a : resp.getAddress()) {
                if (currAddr != null && a.getId() == currAddr.getId()) {
                    defAddr = a;
                    break;
                }
            }
            // The choice is applied through the event rather than directly, so setUserAddress runs
            // through the same handler used for events from elsewhere.
            mRxManager.post("CACHE_USER_CURRENT_ADDR", defAddr);
        }
    }

    @Override
    protected void setRole(Role role) {
        // The chosen role id is stored under the same key that onGetUserInfoSuccess reads for the
        // role broadcast.
        SPUtils.$().put("user_role", role.getId());
        mTvRoleName.setText(role.getName());

        // Ids 1 and 2 hide the question and repair-report entries and id 3 shows them; any other
        // id leaves their visibility unchanged.
        switch (role.getId()) {
            case 1:
            case 2:
                mLayoutQuestion.setVisibility(View.GONE);
                mLayoutRepairReport.setVisibility(View.GONE);
                break;
            case 3:
                mLayoutQuestion.setVisibility(View.VISIBLE);
                mLayoutRepairReport.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setBluetooth(boolean isEnable) {
        if (isEnable) {

            // From Android M, location permissions are requested before asking the system to
            // enable Bluetooth. If they are denied, no request is shown and the switch keeps its
            // current state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mRxManager.add(mRxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    // The outcome arrives in onActivityResult, which updates the
                                    // setting, the switch and the service.
                                    startActivityForResult(enableBtIntent, REQUEST_CODE_ENABLE_BT);
                                }
                            }
                        }));
            } else {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_CODE_ENABLE_BT);
            }
        } else {
            // 关闭蓝牙
            mSwitchBluetooth.setChecked(false);
            AppSettingsPrefHelper.setBluetooth(false);
            mBluetoothAdapter.disable();
            stopBluetoothUnlockService();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code only go through the base class.
        if (requestCode == REQUEST_CODE_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                // On approval, the setting is stored, the switch is checked and the unlock service
                // is started.
                AppSettingsPrefHelper.setBluetooth(true);
                mSwitchBluetooth.setChecked(true);
                startBluetoothUnlockService();
            } else {
                // The setting is saved as off before the switch is unchecked, so the switch
                // listener sees the setting already off and does not call setBluetooth(false) or
                // disable the adapter.
                AppSettingsPrefHelper.setBluetooth(false);
                mSwitchBluetooth.setChecked(false);
                stopBluetoothUnlockService();
            }
        }
    }

    private void startBluetoothUnlockService() {
        // A main-looper Handler runs the start 100 ms later instead of inline.
        Handler handler = new Handler(Looper.getMainLooper());
        // 延迟100ms后启动蓝牙开锁服务
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts the service through its action string, limited to this app's package so
                // no other app can receive the intent.
                Intent intent = new Intent("com.velridex.fumen_android.ACTION_BLUETOOTH_UNLOCK");
                intent.setPackage(App.getAppContext().getPackageName());
                // Below Android O a plain start is used; from O on the service is started as a
                // foreground service.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    getSupportActivity().startService(intent);
                } else {
                    getSupportActivity().startForegroundService(intent);
                }
            }
        }, 100);

    }

    private void stopBluetoothUnlockService() {
        // Stopping is delayed the same 100 ms as starting, so a stop issued right after a start
        // runs in the same order.
        Handler handler = new Handler(Looper.getMainLooper());
        // 延迟100ms后停止蓝牙开锁服务
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unlike the start, the stop names BluetoothUnlockService explicitly by class
                // rather than by action.
                Intent intent = new Intent(getSupportActivity(), BluetoothUnlockService.class);
                getSupportActivity().stopService(intent);
            }
        }, 100);
    }

}

/*
 * Shows the door-opening screen: a three-column grid of doors that the user taps to open or
 * long-presses to grant guest access or pin to the home screen. It also has buttons that lead to
 * other door screens. On start it shows a loading dialog and loads the user's addresses, then
 * posts the chosen one on the CACHE_USER_CURRENT_ADDR channel. The listener saves that address and
 * asks DoorPresenter for favourite devices, and onGetFavoriteDevice then fills the grid or falls
 * back to getAllDoor. Shortcuts carry the door as JSON plus the pinning user's phone, which
 * initShortcut reads back on launch.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.ComplexDevice;
import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.fumen_android.bean.DoorComparetor;
import com.velridex.fumen_android.bean.FavoriteDevice;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.bean.resp.Role;
import com.velridex.fumen_android.http.bean.resp.UserAddress;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.popup.DoorLongClickPopupWindow;
import com.velridex.fumen_android.popup.InstalShortcutPopupWindow;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.app.citizen.FeedbackActivity;
import com.velridex.fumen_android.ui.main.door.AddressManagerActivity;
import com.velridex.fumen_android.ui.main.door.GuestsPassActivity;
import com.velridex.fumen_android.ui.main.door.MoreDoorActivity;
import com.velridex.fumen_android.ui.main.door.NewCannotOpenActivity;
import com.velridex.fumen_android.ui.main.mine.AboutActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.adapter.CommonDoorAdapter;
import com.velridex.fumen_android.widget.bean.Door;
import com.velridex.fumen_android.widget.dialog.OpenDoorFailDialog;
import com.velridex.fumen_android.widget.dialog.OpenDoorSuccessDialog;
import com.velridex.fumen_android.widget.dialog.ShareAppDialog;
import com.velridex.library.util.L;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.library.util.ToastUtils;
import com.velridex.widget.dialog.LoadingDialog;
import com.velridex.widget.dialog.LoadingIndicatorDialog;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewDoorFragment extends BaseQRFragment<DoorPresenter> implements DoorContract.View {
    /**
     * Backing list the adapter is built on. The favourite path and the fallback path both refill
     * it in place, and click handlers index into it by adapter position.
     */
    List<ComplexDeviceList> doorList=new ArrayList<>();
    private LinearLayout btAddress;
    private TextView tvAddress;
    private FrameLayout notDoor;
    private AppCompatTextView tvDoorAbout;
    private AppCompatTextView tvDoorAboutc;
    private CommonDoorAdapter commonDoorAdapter;
    /**
     * Shown on a door tap and dismissed in onOpenSuccess or onOpenFailed.
     */
    private LoadingIndicatorDialog mIndicatorDialog;
    /**
     * Door of the latest open attempt, whether from a tap or a shortcut. It is attached to the
     * feedback screen when opening fails.
     */
    private ComplexDeviceList selectData;
    /**
     * Shown once in initView and dismissed when device loading ends, whether or not any door was
     * found.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText("开门");
        mTitleBar.setStatusBarLightMode(false);
        mTitleBar.setTitleMainTextColor(getResources().getColor(R.color.color_white));
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.doortitle_color));
    }

    public static NewDoorFragment newInstance() {
        Bundle bundle=new Bundle();
        NewDoorFragment newDoorFragment = new NewDoorFragment();
        newDoorFragment.setArguments(bundle);
        return newDoorFragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Turns light status-bar mode back on while another page covers this fragment, and off
        // again when it returns. Only this page keeps the dark header style.
        if (hidden) {
            mTitleBar.setStatusBarLightMode(true);
        }else{

            mTitleBar.setStatusBarLightMode(false);
        }


    }

    /**
     * Handles a launch from a door shortcut. The activity intent carries install_key (the door as
     * JSON) and INSTALL_PHONE_KEY (the phone of the user who pinned it). Without install_key it
     * returns at once. Without a cached user or a phone it does nothing.
     */
    public void initShortcut() {
        String deviceJson = (String) getActivity().getIntent().getSerializableExtra("install_key");

        if(StringUtils.isEmpty(deviceJson)){
            return;
        }
        GetUserInfoResp userInfo = UserInfoCache.getUserInfo();
        String phone = (String) getActivity().getIntent().getSerializableExtra("INSTALL_PHONE_KEY");
        // The door opens only when the current user's phone equals the stored one. For example, a
        // shortcut pinned under one account and launched after logging in with another only shows
        // the toast.
        if(!NullUtils.isNull(userInfo)&&!NullUtils.isEmpty(phone)){
            if(!userInfo.getPhone().equals(phone)){
                //业主不一致
                ToastUtils.showShort("您当前不是该门禁的业主");
                return;
            }

            Gson gson = new Gson();//json转对象
            ComplexDeviceList complexDeviceList = gson.fromJson(deviceJson, ComplexDeviceList.class);
            if(NullUtils.isNull(complexDeviceList)){return;}
            // Stored so a failure report from onOpenFailed refers to this door. No indicator
            // dialog is shown on this path.
            selectData=complexDeviceList;
            mPresenter.openAres(complexDeviceList);
        }

    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_door_cannotopen).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_door_customer_service).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_door_visitor).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_door_more).setOnClickListener(onClickListener);
        btAddress = view.findViewById(R.id.new_door_bt_address);
        tvAddress = view.findViewById(R.id.new_door_adress);
        tvDoorAboutc=view.findViewById(R.id.door_aboutc);
        btAddress.setOnClickListener(onClickListener);
        notDoor = view.findViewById(R.id.door_notdoor);
        tvDoorAbout=view.findViewById(R.id.door_about);
        tvDoorAbout.setOnClickListener(onClickListener);
        tvDoorAboutc.setOnClickListener(onClickListener);
        RecyclerView rvApp = view.findViewById(R.id.rv_app);
        rvApp.setItemAnimator(new DefaultItemAnimator());
        rvApp.setLayoutManager(new GridLayoutManager(getContext(),3));
        commonDoorAdapter = new CommonDoorAdapter(doorList);
        rvApp.setAdapter(commonDoorAdapter);
        mIndicatorDialog = new LoadingIndicatorDialog();
        // A tap opens the door at that position. selectData is set first so a failure dialog can
        // report it, and the indicator stays up until a result callback dismisses it.
        commonDoorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mIndicatorDialog.show(getFragmentManager());
                selectData= doorList.get(position);
                mPresenter.openAres(doorList.get(position));
            }
        });

        commonDoorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                //长按弹出访客授权/添加快捷方式菜单
                DoorLongClickPopupWindow doorLongClickPopupWindow = new DoorLongClickPopupWindow(getActivity(),new ShareAppDialog.ShareTypeListener() {
                    @Override
                    public void onShareType(int type) {
                        // The popup passes 0 for guest authorisation and 1 for a home-screen
                        // shortcut; any other value does nothing.
                        switch (type) {
                            case 0:
                                //访客授权
                                ComplexDeviceList item = doorList.get(position);
                                Bundle bundle = new Bundle();
                                bundle.putString("doorId", item.getId());
                                bundle.putString("doorName", item.getCname());
                                bundle.putString("addressId", item.getId());
                                bundle.putString("addressName", item.getCname());
                                readyGo(GuestsPassActivity.class, bundle);
                                break;
                            case 1:
                                //入桌面
                                ComplexDeviceList complexDeviceList = doorList.get(position);
                                // The door name serves as the shortcut label and, on API 26 and
                                // above, also as the shortcut id.
                                addShortcut(complexDeviceList.getCname(),complexDeviceList);

                                // Shown right after the pin request is sent, before the launcher
                                // or the user has confirmed anything.
                                ToastUtils.showShort("操作成功");
                                // INSTALL_ISHINT defaults to true, so the hint popup appears
                                // unless that preference is stored as false. The popup's cancel
                                // button opens this app's system settings page.
                                boolean isHint = SPUtils.$().getBoolean("INSTALL_ISHINT", true);
                                if(!isHint) return;
                                InstalShortcutPopupWindow instalShortcutPopupWindow = new InstalShortcutPopupWindow(getContext(), new InstalShortcutPopupWindow.PopListener() {
                                    @Override
                                    public void ok() {

                                    }
                                    @Override
                                    public void cancel() {
                                        goIntentSetting();
                                    }
                                });
                                instalShortcutPopupWindow.showPopupWindow();
                                break;
                        }

                    }
                });
                doorLongClickPopupWindow.showPopupWindow();
                // Returning true consumes the long press so no item click follows it.
                return true;
            }
        });

        // Dismissed by getUserDeviceByAddress or onGetFavoriteDevice once the address and device
        // loading started in initData finishes.
        loadingDialog=new LoadingDialog();
        loadingDialog.setHint(R.string.dialog_loading_hint_default)
                .show(getActivity().getSupportFragmentManager());

        // The presenter must exist before initShortcut below, which may call openAres straight
        // away.
        mPresenter = new DoorPresenter(((App) getSupportActivity().getApplication()), this);

        // The address label is filled from the stored community name if there is one; otherwise
        // the layout's text stays.
        if(!StringUtils.isBlank(SPUtils.$().getString("community"))) {
            tvAddress.setText(StringUtils.nullToEmpty(SPUtils.$().getString("community")));
        }


        initShortcut();
    }

    @Override
    protected void setRole(Role role) {

    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.loadDevice();
        // Every post on this channel, including the one made just below, reloads the doors for
        // that address.
        mRxManager.on(this, "CACHE_USER_CURRENT_ADDR", new Consumer<UserAddress>() {
            @Override
            public void accept(UserAddress data) {
                L.i("门 地址改变");
                getUserDeviceByAddress(data);
            }
        });

        mRxManager.add(M.getUserAddress().subscribeWith(new TSubscriber<GetUserAddressResp>(this) {
            @Override
            protected void _onNext(GetUserAddressResp data) {
                L.i("门 getUserAddress");
                if (data.getAddress() != null && !data.getAddress().isEmpty()) {
                    UserAddress currentAddress = CurrentUserAddressCache.getCurrentUserAddress();
                    // Keeps the cached current address if the list still contains its id, and
                    // otherwise falls back to the first entry. For example, cached id 7 with list
                    // ids 3 and 7 selects 7, while list ids 3 and 5 select 3.
                    UserAddress _currentAddress = data.getAddress().get(0);
                    for (UserAddress address : data.getAddress()) {
                        if (currentAddress != null && address.getId() == currentAddress.getId()) {
                            _currentAddress = address;
                            break;
                        }
                    }
                    mRxManager.post("CACHE_USER_CURRENT_ADDR", _currentAddress);
                } else {
                    // With no addresses, the cache is cleared and a new UserAddress is posted
                    // instead of nothing, so the listener still runs getUserDeviceByAddress.
                    CurrentUserAddressCache.clearCache();
                    mRxManager.post("CACHE_USER_CURRENT_ADDR", new UserAddress());
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.getFavoriteDevice();
        if(!StringUtils.isBlank(SPUtils.$().getString("community"))) {
            tvAddress.setText(StringUtils.nullToEmpty(SPUtils.$().getString("community")));
        }

    }

    /**
     * A null address, or an id of zero or less, means there is nothing to load. An empty list is
     * appended, leaving the grid unchanged, and loading ends. Otherwise the address becomes the
     * cached current address before favourites are requested.
     */
    private void getUserDeviceByAddress(UserAddress address) {
        if (address == null || address.getId() <= 0) {
            commonDoorAdapter.addData(new ArrayList<>());
            loadingDialog.dismiss();
        } else {
            CurrentUserAddressCache.saveCache(address);
            mPresenter.getFavoriteDevice();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_door_new;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The address and more-doors screens are started for a result so that coming back
            // triggers the refresh in onActivityResult; the other buttons just open their screens.
            switch (v.getId()) {
                case R.id.new_door_bt_address:
                    Intent intent=new Intent(getActivity(), AddressManagerActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.tv_door_visitor:
                    Bundle bundle=new Bundle();
                    readyGo(GuestsPassActivity.class, bundle);

                    break;
                case R.id.door_about:
                    readyGo(AboutActivity.class);
                    break;
                case R.id.door_aboutc:
                    readyGo(AboutActivity.class);
                    break;
                case R.id.tv_door_customer_service:
                    callPhone("4000000000");
                    break;
                case R.id.ll_door_more:
                    Intent intentMore=new Intent(getActivity(), MoreDoorActivity.class);
                    startActivityForResult(intentMore, 1);
                    break;
                case R.id.tv_door_cannotopen:
                    readyGo(NewCannotOpenActivity.class);
                    break;

            }
        }
    };

    /**
     * Only logs. The grid is filled from onGetFavoriteDevice and getAllDoor instead.
     */
    @Override
    public void loadDevice(List<Door> doorList) {
        L.i("loadDevice");
    }

    /**
     * Only logs the count. The device list from this callback is not shown.
     */
    @Override
    public void onGetUserDeviceByAddressSuccess(List<Door> doors) {
        L.i("获取门禁设备成功 size = " + doors.size());

    }

    @Override
    public void onGetUserDeviceByAddressFailed() {
        L.i("获取门禁设备失败");

    }
    /**
     * Left empty. The open result arrives through onOpenSuccess or onOpenFailed.
     */
    @Override
    public void onOpenAres(ComplexDeviceList complexDeviceList) {

    }

    @Override
    public void onOpenSuccess() {
        // The isAdded check skips dismiss when opening started from a shortcut, where the
        // indicator was never shown.
        if (mIndicatorDialog != null && mIndicatorDialog.isAdded()) {
            mIndicatorDialog.dismiss();
        }
        L.i("开门成功");
        OpenDoorSuccessDialog openDoorSuccessDialog = new OpenDoorSuccessDialog();
        // Not cancelable, so the user cannot close it; showDialog closes it after five seconds.
        openDoorSuccessDialog.setCancelable(false);
        showDialog(openDoorSuccessDialog);

    }

    @Override
    public void onOpenFailed(String msg) {
        if (mIndicatorDialog != null && mIndicatorDialog.isAdded()) {
            mIndicatorDialog.dismiss();
        }
        OpenDoorFailDialog openDoorFailDialog = new OpenDoorFailDialog();
        // Tapping the failure dialog opens FeedbackActivity prefilled with the report title, a
        // fixed problemType code and selectData, the door just tried.
        openDoorFailDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), FeedbackActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("title", R.string.title_fill_report);
                bundle.putString("problemType", "wfkm");
                intent.putExtras(bundle);
                intent.putExtra("data",selectData);
                getActivity().startActivity(intent);
                openDoorFailDialog.dismiss();
            }
        });
        openDoorFailDialog.setCancelable(false);
        showDialog(openDoorFailDialog);
        L.i("onOpenFailed " + msg);
    }


    @Override
    public void onGetFavoriteDevice(FavoriteDevice favoriteDevice) {
        L.i("获取门禁设备成功 size = " + (favoriteDevice.getComplexDeviceLists() == null ? 0 : favoriteDevice.getComplexDeviceLists().size()));
        if(favoriteDevice.getComplexDeviceLists() ==null ||favoriteDevice.getComplexDeviceLists().size() ==0){
            getAllDoor();
            loadingDialog.dismiss();
            return;
        }

        if(favoriteDevice.getComplexDeviceLists() == null || favoriteDevice.getComplexDeviceLists().size() == 0){
            notDoor.setVisibility(View.VISIBLE);
        }else {
            notDoor.setVisibility(View.GONE);
            // Sorted with DoorComparetor before filtering, so the grid keeps that order.
            Collections.sort(favoriteDevice.getComplexDeviceLists(),new DoorComparetor());
        }
        doorList.clear();

        List<ComplexDeviceList> list= favoriteDevice.getComplexDeviceLists();
        ArrayList<ComplexDeviceList> newList=new ArrayList<>();
        // Collects the doors whose favorite value, read through DoorComparetor.getInt, is 0, then
        // removes them unless every door is such. For example, 5 doors with 2 zeros leave 3, while
        // 5 doors that are all zero leave all 5.
        for(ComplexDeviceList onedoor:list){
            if(DoorComparetor.getInt(onedoor.getFavorite())==0){
                newList.add(onedoor);
            }
        }
        if(list!=null&&list.size()!=newList.size()){
            list.removeAll(newList);

        }

        // Notified right after doorList is cleared so the grid empties before addData appends the
        // kept doors.
        commonDoorAdapter.notifyDataSetChanged();

        if (favoriteDevice != null && favoriteDevice.getComplexDeviceLists() != null) {
            commonDoorAdapter.addData(list);
        }

        loadingDialog.dismiss();
    }

    /**
     * Fallback when there are no favourites: fetches all devices, grouped as a map of lists, and
     * copies at most 6 into doorList in the map's iteration order. For example, groups of 4 and 5
     * give all 4 of the first and 2 of the second. The empty view shows when no door was found.
     */
    private void getAllDoor(){
        //获取全部门禁，最多显示6个
        mRxManager.add(M.getComplexDevice().as(bindAutoDispose()).subscribeWith(new TSubscriber<ComplexDevice>(this) {

            @Override protected void _onNext(ComplexDevice data) {
                doorList.clear();
                Set<Map.Entry<String, List<ComplexDeviceList>>> entries = data.getComplexDevice().entrySet();
                Iterator iterator=entries.iterator();
                while (iterator.hasNext()){
                    Map.Entry<String,List<ComplexDeviceList>> next=(Map.Entry<String, List<ComplexDeviceList>>)iterator.next();
                    String key = next.getKey();
                    List<ComplexDeviceList> complexDeviceLists = data.getComplexDevice().get(key);
                    if(complexDeviceLists!=null&&complexDeviceLists.size()>0){
                        for(int i=0;i<complexDeviceLists.size();i++){
                            // The loop keeps running after 6 doors are added but adds nothing
                            // more.
                            if(doorList.size()<6)
                            doorList.add(complexDeviceLists.get(i));
                        }
                    }
                }

                // doorList is filled directly rather than through addData, so the adapter needs
                // this full refresh.
                commonDoorAdapter.notifyDataSetChanged();
                if(doorList.size()==0){
                    notDoor.setVisibility(View.VISIBLE);
                }else{
                    notDoor.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Shows the dialog with an empty tag and closes it after 5000 ms if it still shows as a
     * dialog. Any exception from that delayed dismiss, such as one after the fragment's state was
     * saved, is caught and dropped.
     */
    private <T extends DialogFragment> void showDialog(final T dialog){
        dialog.show(getFragmentManager(),"");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if(dialog!=null&&dialog.getShowsDialog()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }

            }
        },5000);
    }

    /**
     * 添加桌面快捷方式
     * @param  name  快捷方式名称
     */
    private void addShortcut(String name ,ComplexDeviceList complexDeviceList) {
        // API 26 and above ask the launcher to pin through ShortcutManager. Older versions send
        // the INSTALL_SHORTCUT broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager mShortcutManager = (ShortcutManager) getActivity().getSystemService(Context.SHORTCUT_SERVICE);
            Intent shortcutInfoIntent = new Intent(getActivity(), MainActivity.class);
            shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
            // Both branches put the door JSON and the current user's phone into the launch intent.
            // initShortcut reads them back and checks the phone before opening.
            shortcutInfoIntent.putExtra("install_key", new Gson().toJson(complexDeviceList)); //传递一个json字符串
            shortcutInfoIntent.putExtra("INSTALL_PHONE_KEY", UserInfoCache.getUserInfo().getPhone()); //记录创建快捷方式的业主手机号
            ShortcutInfo info = new ShortcutInfo.Builder(getActivity(), name)
                    .setIcon(Icon.createWithResource(getActivity(), R.drawable.icon_open_door_common)) // 快捷方式的图标
                    .setShortLabel(name)
                    .setIntent(shortcutInfoIntent) // 快捷方式的intent
                    .build(); // 根据设置好的参数构建出一个快捷方式

            mShortcutManager.requestPinShortcut(info, null); // 执行该处就会弹出创建桌面快捷方式的用户选择界面
        } else {
            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 设置名字
            addShortcutIntent.putExtra(name, true);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            Parcelable icon = Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.icon_open_door_common);// 设置快捷图标
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            // 设置目的地
            Intent myIntent = new Intent(Intent.ACTION_MAIN);
            myIntent.putExtra("install_key", new Gson().toJson(complexDeviceList));
            myIntent.putExtra("INSTALL_PHONE_KEY", UserInfoCache.getUserInfo().getPhone());
            // MainActivity is the target in both branches, so the shortcut path starts from that
            // activity's intent.
            myIntent.setClass(getActivity(), MainActivity.class);
            myIntent.addCategory("android.intent.category.LAUNCHER");
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
            getActivity().sendBroadcast(addShortcutIntent);

        }

    }

    /**
     * Opens this app's details page in system settings. If starting it fails, the exception is
     * only printed.
     */
    private void goIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

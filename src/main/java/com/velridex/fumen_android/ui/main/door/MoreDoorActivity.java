/*
 * Shows every door-access device grouped under header rows, with a grid of up to six favourites
 * above it; a tap opens a door and an edit mode changes the favourites. On start it shows a
 * loading dialog and asks the presenter for both lists, and the View callbacks fill allData (the
 * full list), edAllData (its filtered copy shown in the lower grid) and myData (the favourites
 * grid). Every click handler reads the edit state from myAdapter.isShowDelete, which the edit
 * button toggles. In edit mode, taps on the lower grid add favourites and delete icons remove
 * them, and leaving edit mode hands myData to the presenter. Outside edit mode, a tap stores the
 * device in selectData and calls openAres, and the result shows a success or failure dialog. A
 * long press offers a guest pass or a home-screen shortcut.
 */
package com.velridex.fumen_android.ui.main.door;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.ComplexDevice;
import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.fumen_android.bean.DoorComparetor;
import com.velridex.fumen_android.bean.FavoriteDevice;
import com.velridex.fumen_android.bean.MultipleItem;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.popup.DoorLongClickPopupWindow;
import com.velridex.fumen_android.popup.InstalShortcutPopupWindow;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.app.citizen.FeedbackActivity;
import com.velridex.fumen_android.widget.adapter.DoorMoreAdapter;
import com.velridex.fumen_android.widget.adapter.DoorMoreDragAdapter;
import com.velridex.fumen_android.widget.dialog.OpenDoorFailDialog;
import com.velridex.fumen_android.widget.dialog.OpenDoorSuccessDialog;
import com.velridex.fumen_android.widget.dialog.ShareAppDialog;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.ToastUtils;
import com.velridex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 描述：开门界面
 */
public class MoreDoorActivity extends SecondaryActivity<MoreDoorPresenter> implements View.OnClickListener, MoreDoorContract.View {
    //我的门禁
    private RecyclerView doorDeviceRvMy;
    /**
     * Backs the top grid; myAdapter holds this same list object, so its remove and addData calls
     * change it directly, and it is the list passed to putFavoriteDevice when edit mode ends.
     */
    private List<ComplexDeviceList> myData = new ArrayList<>();
    private DoorMoreDragAdapter myAdapter;
    /**
     * Attached to the top grid once in initRv; dragging takes effect only while enableDragItem is
     * on during edit mode.
     */
    private ItemTouchHelper itemTouchHelper;
    //全部门禁列表
    private TextView doorDeviceBtAdd;
    private RecyclerView doorDeviceRvAll;

    /**
     * Full device list as received: one header row (type 1, span 3) per group followed by its
     * device rows (type 2, span 1). It is never shown directly; changeData filters it into
     * edAllData.
     */
    private List<MultipleItem> allData = new ArrayList<>();

    /**
     * Built on edAllData, so lower-grid positions index into the filtered list, not allData.
     */
    private DoorMoreAdapter allAdapter;
    //编辑按钮
    private TextView doorDeviceBtEd;
    private AppCompatEditText etSearchText;   //搜索框
    private AppCompatImageView imgClear;  //清空框

    private LoadingDialog mLoadingDialog;//加载dialog

    private List<ComplexDeviceList> edMyData = new ArrayList<>();
    /**
     * Rebuilt by changeData on each search change and on each new device list.
     */
    private List<MultipleItem> edAllData = new ArrayList<>();
    //编辑全部门禁中的搜索关键字
    private String edKey = "";
    //选中的数据
    private ComplexDeviceList selectData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_door_device_more;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText("全部门禁");
    }

    @Override
    protected void initView() {
        super.initView();
        doorDeviceBtEd = findViewById(R.id.door_device_bt_ed);
        doorDeviceRvMy = findViewById(R.id.door_device_rv_my);
        doorDeviceBtAdd = findViewById(R.id.door_device_bt_add);
        doorDeviceRvAll = findViewById(R.id.door_device_rv_all);
        etSearchText = findViewById(R.id.et_search_text);   //搜索框
        imgClear = findViewById(R.id.iv_clear);  //清空框
        doorDeviceBtEd.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        mPresenter = new MoreDoorPresenter(App.getAppContext(), this);
        mLoadingDialog = new LoadingDialog();
        // This dialog is dismissed only in onGetComplexDevicedSuccess; the favourites callback
        // leaves it up.
        mLoadingDialog.setHint(R.string.dialog_loading_hint_default).show(getSupportFragmentManager());
        // The two requests are independent, so the favourites callback may run before allData is
        // filled; in that case the all-devices callback fills the default six when myData is empty.
        mPresenter.getComplexDevice();
        mPresenter.getFavoriteDevice();
    }

    @Override
    protected void initData() {
        super.initData();
        initRv();
    }

    private void initRv() {
        myAdapter = new DoorMoreDragAdapter(myData);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(myAdapter);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(doorDeviceRvMy);
        // Dragging starts off and is switched on only while editing, in onClick.
        myAdapter.disableDragItem();
        myAdapter.openLoadAnimation();
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        doorDeviceRvMy.setLayoutManager(layoutManager);
        doorDeviceRvMy.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new
                                                 BaseQuickAdapter.OnItemClickListener() {
                                                     @Override
                                                     public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                         // In edit mode a tap does nothing here; removal goes
                                                         // through the delete child view instead.
                                                         if (!myAdapter.isShowDelete) {
                                                             selectData = myData.get(position);
                                                             showLoadingIndicator();
                                                             mPresenter.openAres(myData.get(position));
                                                         }
                                                     }
                                                 });
        myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup reports the chosen action as an int: 0 opens the guest pass screen, 1
                // pins a shortcut for this device.
                new DoorLongClickPopupWindow(mContext, new ShareAppDialog.ShareTypeListener() {
                    @Override
                    public void onShareType(int type) {
                        switch (type) {
                            case 0:
                                if (!myAdapter.isShowDelete) {
                                    readyGo(GuestsPassActivity.class);
                                }
                                break;
                            case 1:
                                ComplexDeviceList item = myData.get(position);
                                addShortcut(item.getCname(), item);
                                ToastUtils.showShort("操作成功");
                                // Preference that defaults to true; when it is stored as false,
                                // the install hint popup is skipped after pinning.
                                boolean INSTALL_ISHINT = SPUtils.$().getBoolean("INSTALL_ISHINT", true);
                                if (!INSTALL_ISHINT) {
                                    return;
                                }
                                new InstalShortcutPopupWindow(mContext, new InstalShortcutPopupWindow.PopListener() {
                                    @Override
                                    public void cancel() {
                                        // The hint's cancel action opens this app's page in system
                                        // settings through goIntentSetting; ok does nothing.
                                        goIntentSetting();
                                    }

                                    @Override
                                    public void ok() {
                                    }
                                }).showPopupWindow();
                                break;
                        }
                    }
                }).showPopupWindow();
                // Returning true consumes the long press, so no item click follows on release.
                return true;
            }
        });
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.door_more_item_delete) {
                    // Keeps at least one favourite: with a single item left, the delete is refused
                    // with a toast.
                    if (myData.size() == 1) {
                        ToastUtils.showShort("至少选择一个门禁设备");
                        return;
                    }
                    // Because the adapter holds myData, this also removes the item from myData.
                    myAdapter.remove(position);

                }
            }
        });
        allAdapter = new DoorMoreAdapter(edAllData);
        allAdapter.openLoadAnimation();
        LinearLayoutManager layoutManager1 = new GridLayoutManager(mContext, 3);
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        doorDeviceRvAll.setLayoutManager(layoutManager1);
        // MultipleItem carries the span: headers return 3 and devices 1, so in the three-column
        // grid each group header fills a row and its devices sit three per row.
        allAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return edAllData.get(position).getSpanSize();
            }
        });
        allAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new DoorLongClickPopupWindow(mContext, new ShareAppDialog.ShareTypeListener() {
                    @Override
                    public void onShareType(int type) {
                        switch (type) {
                            case 0:
                                // The guest pass choice is also blocked while the top grid is in
                                // edit mode.
                                if (!myAdapter.isShowDelete) {
                                    readyGo(GuestsPassActivity.class, null);
                                }
                                break;
                            case 1:
                                // A header row holds a String, so only device rows are handled.
                                if (edAllData.get(position).getItemType() != 2) {
                                    break;
                                }
                                ComplexDeviceList data = (ComplexDeviceList) edAllData.get(position).getData();
                                addShortcut(data.getCname(), data);
                                ToastUtils.showShort("操作成功");
                                boolean INSTALL_ISHINT = SPUtils.$().getBoolean("INSTALL_ISHINT", true);
                                if (!INSTALL_ISHINT) {
                                    return;
                                }
                                new InstalShortcutPopupWindow(mContext, new InstalShortcutPopupWindow.PopListener() {
                                    @Override
                                    public void cancel() {
                                        goIntentSetting();
                                    }

                                    @Override
                                    public void ok() {
                                    }
                                }).showPopupWindow();
                                break;
                        }
                    }
                }).showPopupWindow();
                return true;
            }
        });
        allAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//设置item的点击事件
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Behaviour depends on edit mode; header rows fail the type 2 check and are
                // ignored in both modes.
                if (myAdapter.isShowDelete && edAllData.get(position).getItemType() == 2) {
                    ComplexDeviceList data = (ComplexDeviceList) edAllData.get(position).getData();

                    // Caps favourites at six: with six present, 6 > 5 and the add is refused.
                    // Duplicates by id are refused next.
                    if (myData.size() > 5) {
                        ToastUtils.showShort("最多添加6个门禁设备");
                        return;
                    }
                    for (int i = 0; i < myData.size(); i++) {
                        if (myData.get(i).getId().equals(data.getId())) {
                            ToastUtils.showShort("您已经添加该设备");
                            return;
                        }
                    }

                    // Appended at the end of myData; the new order is handed to the presenter only
                    // when edit mode is left.
                    myAdapter.addData(data);

                } else if (!myAdapter.isShowDelete && edAllData.get(position).getItemType() == 2) {
                    selectData = (ComplexDeviceList) edAllData.get(position).getData();
                    showLoadingIndicator();
                    mPresenter.openAres(selectData);
                }
            }
        });
        doorDeviceRvAll.setAdapter(allAdapter);

        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change refilters the lower grid, including the empty text set by the
                // clear button.
                edKey = s + "";
                changeData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 编辑搜索框数据
     */
    private void changeData() {
        // Header rows are always copied, and device rows only when their cname contains edKey as a
        // case-sensitive substring. Example: groups A [East gate, West gate] and B [East lobby]
        // with key "East" give A, East gate, B, East lobby; a group with no match keeps its header
        // alone.
        edAllData.clear();
        for (int i = 0; i < allData.size(); i++) {
            if (allData.get(i).getItemType() == 1) {
                edAllData.add(new MultipleItem(1, 3, allData.get(i).getData() + ""));
            } else if (allData.get(i).getItemType() == 2) {
                ComplexDeviceList list = (ComplexDeviceList) allData.get(i).getData();
                if ((list.getCname().contains(edKey))) {
                    edAllData.add(new MultipleItem(2, 1, list));
                }
            }
        }
        // edAllData is the adapter's own list, so one full notify refreshes the grid.
        allAdapter.notifyDataSetChanged();
    }

    /**
     * 获取全部门禁成功
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onGetComplexDevicedSuccess(ComplexDevice complexDevice) {
        allData.clear();
        allAdapter.notifyDataSetChanged();
        // Adds a header row for each map key, then that key's devices; group order follows the
        // map's iteration order, and a key with a null or empty list still gets its header.
        for (Map.Entry<String, List<ComplexDeviceList>> entry : complexDevice.getComplexDevice().entrySet()) {
            String key = entry.getKey();
            allData.add(new MultipleItem(1, 3, key));
            List<ComplexDeviceList> list = complexDevice.getComplexDevice().get(key);
            if (list != null && list.size() > 0) {
                for (int m = 0; m < list.size(); m++) {
                    allData.add(new MultipleItem(2, 1, list.get(m)));
                }
            }
        }
        // Applies the current search key to the fresh data, so text typed before the response
        // arrived still filters it.
        changeData();
        allAdapter.notifyDataSetChanged();
        // A favourites list that is already filled is left untouched; only an empty one gets the
        // default devices.
        if (myData.isEmpty()) {
            addDefaultDevices();
        }
        // The loading dialog from initView closes here, after the full list is shown.
        mLoadingDialog.dismiss();
    }

    /**
     * Takes the first six device rows of allData in order, skipping headers. Example: two groups
     * of four devices give all four from the first group and two from the second. If allData is
     * still empty, nothing is added.
     */
    private void addDefaultDevices() {
        for (int j = 0; j < allData.size(); j++) {
            if (allData.get(j).getItemType() == 2 && myData.size() < 6) {
                myData.add((ComplexDeviceList) allData.get(j).getData());
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 获取我的门禁成功
     */
    @Override
    public void onGetFavoriteDeviceSuccess(FavoriteDevice favoriteDevice) {

        // The favourites are replaced wholesale, so a repeated response does not duplicate
        // entries.
        myData.clear();
        myAdapter.notifyDataSetChanged();
        //如果用户没有收藏列表
        if (favoriteDevice == null || favoriteDevice.getComplexDeviceLists() == null || favoriteDevice.getComplexDeviceLists().size() == 0) {
            //默认添加前六个设备
            addDefaultDevices();
            return;
        }
        List<ComplexDeviceList> lists = favoriteDevice.getComplexDeviceLists();
        List<ComplexDeviceList> mTems = new ArrayList<>();
        for (ComplexDeviceList item : lists) {
            // Items whose favorite value DoorComparetor.getInt turns into 0 are gathered for
            // removal.
            if (DoorComparetor.getInt(item.getFavorite()) == 0) {
                mTems.add(item);
            }
        }
        // Removes them only when some items are non-zero. With five items of which two are 0,
        // three remain; if all five are 0, the sizes match and all five are kept.
        if (lists != null && lists.size() != mTems.size()) {
            lists.removeAll(mTems);
        }

        // Sorted with DoorComparetor before being shown, so that comparator sets the grid order.
        Collections.sort(lists, new DoorComparetor());
        myData.addAll(lists);
        myAdapter.notifyDataSetChanged();


    }

    /**
     * 修改我的门禁成功
     */
    @Override
    public void onPutFavoriteDeviceSuccess(Map<String, Object> result) {
        // Expects result to hold a status entry; success is only a string form of exactly "0.0",
        // and any other value, "0" included, shows the failure toast.
        String status = result.get("status").toString();
        if ("0.0".equals(status)) {
            ToastUtils.showShort("编辑成功");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("DOOR_CHANGE");
        } else {
            ToastUtils.showShort("编辑失败");
        }
    }

    /**
     * 开门成功
     */
    @Override
    public void onOpenSuccess() {
        // Closes the indicator shown when the door was tapped.
        onHideLoading();
        final OpenDoorSuccessDialog dialog = new OpenDoorSuccessDialog();
        // Cannot be closed by back or an outside touch; showDialog closes it after five seconds.
        dialog.setCancelable(false);
        showDialog(dialog);
    }

    /**
     * 开门失败
     */
    @Override
    public void onOpenFailed(String errMessage) {
        onHideLoading();
        final OpenDoorFailDialog openDoorFailDialog = new OpenDoorFailDialog();
        openDoorFailDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback screen with a title resource, a fixed problem type and
                // selectData as the "data" extra.
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("title", R.string.title_fill_report);
                bundle.putString("problemType", "wfkm");
                intent.putExtras(bundle);
                intent.putExtra("data", selectData);
                startActivity(intent);
                openDoorFailDialog.dismiss();
            }
        });
        openDoorFailDialog.setCancelable(false);
        showDialog(openDoorFailDialog);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击编辑
            case R.id.door_device_bt_ed:
                // Flips edit mode; the new state picks the branch below and is read by every click
                // handler.
                myAdapter.setShowDelete(!myAdapter.isShowDelete);
                if (myAdapter.isShowDelete) {
                    doorDeviceBtEd.setText("完成");
                    doorDeviceBtAdd.setVisibility(View.VISIBLE);
                    myAdapter.enableDragItem(itemTouchHelper);
                } else {
                    doorDeviceBtEd.setText("编辑");
                    doorDeviceBtAdd.setVisibility(View.GONE);
                    // Leaving edit mode is the only place the favourites are handed to the
                    // presenter to be saved.
                    mPresenter.putFavoriteDevice(myData);
                    myAdapter.disableDragItem();
                }
                break;
            //清空搜索框的数据
            case R.id.iv_clear:
                etSearchText.setText("");
                break;
        }
    }

    /**
     * 显示dialog，防止页面死掉时没有dismiss
     */
    private <T extends DialogFragment> void showDialog(final T dialogFragment) {
        // Shown through the activity's fragment manager with an empty tag.
        dialogFragment.show(getSupportFragmentManager(), "");

        // 5s之后检查，如果fragment还没有dismiss的话就强行dismiss掉
        Handler delayDismiss = new Handler();
        // After 5000 ms it dismisses the dialog if getShowsDialog still returns true; any
        // exception from this is dropped. The Handler posts to the thread that called showDialog.
        delayDismiss.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialogFragment != null && dialogFragment.getShowsDialog()) {
                        dialogFragment.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        }, 5000);
    }

    /**
     * 添加快捷
     */
    private void addShortcut(String sName, ComplexDeviceList data) {
        // API 26 and up asks the launcher to pin through ShortcutManager; older versions send the
        // launcher's install-shortcut broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
            ShortcutManager shortcutManager = (ShortcutManager) mContext.getSystemService(SHORTCUT_SERVICE);
            Intent shortcutInfoIntent = new Intent(mContext, MainActivity.class);
            shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
            // The device goes in as JSON on both paths, which is the form NewDoorFragment reads.
            shortcutInfoIntent.putExtra("install_key", new Gson().toJson(data));
            // Besides the device JSON, the shortcut carries the logged-in user's phone.
            shortcutInfoIntent.putExtra("INSTALL_PHONE_KEY", UserInfoCache.getUserInfo().getPhone());//当前登录的账号
            // sName is used as both the shortcut id and its label.
            ShortcutInfo info = new ShortcutInfo.Builder(mContext, sName)
                    .setIcon(Icon.createWithResource(mContext, R.drawable.icon_open_door_common))
                    .setShortLabel(sName)
                    .setIntent(shortcutInfoIntent)
                    .build();
            // With a null callback, the app gets no notice of whether the pin was accepted.
            shortcutManager.requestPinShortcut(info, null);
        } else {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(sName, true);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, sName);
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(mContext, R.drawable.icon_open_door_common);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.putExtra("install_key", new Gson().toJson(data));
            launcherIntent.putExtra("INSTALL_PHONE_KEY", UserInfoCache.getUserInfo().getPhone());
            launcherIntent.setClass(mContext, MainActivity.class);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The launch intent targets MainActivity with the same two extras as the API 26 path.
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
            sendBroadcast(shortcut);
        }
    }

    private void goIntentSetting() {
        // Builds the system details-settings intent for this package; if starting it throws, the
        // error is only logged.
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        try {
            mContext.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

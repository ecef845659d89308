/*
 * Shows the list of door-access devices and opens doors for the door tab. getUserDeviceByAddress
 * merges building and complex devices from the server, shows them, and rewrites the local cache
 * through saveDeviceData; loadDevice reads that cache back. A door opens over Bluetooth through
 * the cached DeviceModel and LibDevModel when its manufacturer is "xm" and the Bluetooth setting
 * is on, and otherwise through a server request by id or serial number. Bluetooth work runs on a
 * ThreadUtils pool thread and posts each result it reports to the main looper. Network results
 * arrive through subscribers bound to the view with bindAutoDispose.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.fumen_android.bean.FavoriteDevice;
import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.fumen_android.data.prefs.AppSettingsPrefHelper;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.Device;
import com.velridex.fumen_android.http.bean.resp.DeviceParam;
import com.velridex.fumen_android.http.bean.resp.GetUserDeviceByAddressResp;
import com.velridex.fumen_android.http.bean.resp.OpenResp;
import com.velridex.fumen_android.http.subscriber.BaseSubscriber;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.fumen_android.unlock.BluetoothUnlock;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.bean.Door;
import com.velridex.library.http.rx.RxHelper;
import com.velridex.library.util.L;
import com.velridex.library.util.NetworkUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.library.util.ThreadUtils;
import com.google.gson.Gson;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public class DoorPresenter extends BaseQRPresenter<DoorContract.View> implements DoorContract.Presenter {

    /**
     * Built by Dagger through DoorPresenter_Factory from the App context and the view.
     */
    @Inject
    public DoorPresenter(App context, DoorContract.View view) {
        super(context, view);
    }

    @Override
    public void loadDevice() {
        // Maps every cached DeviceModel to one Door in the same order, always with a null last
        // argument; an empty cache gives the view an empty list.
        mRxManager.add(mDataManager.getAllDevices()
                .compose(RxHelper.io_main())
                .subscribe(new Consumer<List<DeviceModel>>() {
                    @Override
                    public void accept(List<DeviceModel> deviceModels) throws Exception {
                        List<Door> deviceList = new ArrayList<>();
                        for (DeviceModel dm : deviceModels) {
                            deviceList.add(new Door(dm.getId(), dm.getType(), dm.getManufacturer(),
                                    dm.getName(), null));
                        }
                        mView.loadDevice(deviceList);
                    }
                })
        );
    }

    @Override
    public void open(Door door) {
        // 旧版滑动开门：xm 门禁在开启蓝牙开门时走蓝牙，其余经服务器按设备 id 开门
        if ("xm".equals(door.manufacturer) && AppSettingsPrefHelper.isBluetooth()) {
            openOverBluetooth(door.id);
            return;
        }
        // Server path: success only signals the view. A TOKEN error sends the user to
        // LoginActivity through readyGoThenKill, and every other error shows the generic
        // open-failure text.
        mRxManager.add(M.open(door.id)
                .as(mView.bindAutoDispose())
                .subscribeWith(new BaseSubscriber<OpenResp>() {
                    @Override
                    protected void _onNext(OpenResp openResp) {
                        mView.onOpenSuccess();
                    }

                    @Override
                    protected void _onError(Throwable e, ERROR error) {
                        if (error == ERROR.TOKEN) {
                            mView.readyGoThenKill(LoginActivity.class);
                        } else {
                            mView.onOpenFailed(mContext.getString(R.string.door_open_fail));
                        }
                    }
                }));
    }

    @Override
    public void getUserDeviceByAddress(String addressType, long addressId) {
        // Fetches the devices bound to one address. onError is overridden rather than _onError, so
        // any error of any kind only calls onGetUserDeviceByAddressFailed.
        mRxManager.add(
                M.getUserDeviceByAddress(addressType, addressId)
                        .as(mView.bindAutoDispose())
                        .subscribeWith(new TSubscriber<GetUserDeviceByAddressResp>
                                (mView) {
                            @Override
                            public void onError(Throwable e) {
                                mView.onGetUserDeviceByAddressFailed();
                            }

                            @Override
                            protected void _onNext(GetUserDeviceByAddressResp getUserDeviceByAddressResp) {

                                // Building devices go first, then complex devices; either list may
                                // be null or empty and is then skipped.
                                List<Device> devices = new ArrayList<>();
                                if (NullUtils.isNotEmpty(getUserDeviceByAddressResp.getAmBuildingDevice())) {
                                    devices.addAll(getUserDeviceByAddressResp.getAmBuildingDevice());
                                }
                                if (NullUtils.isNotEmpty(getUserDeviceByAddressResp.getAmComplexDevice())) {
                                    devices.addAll(getUserDeviceByAddressResp.getAmComplexDevice());
                                }

                                List<Door> list = new ArrayList<>();
                                String mac;
                                List<DeviceModel> deviceModels = new ArrayList<>();
                                String eKey;
                                List<Long> ids = new ArrayList<>();

                                Gson gson = new Gson();
                                int type;
                                for (Device d : devices) {
                                    //解决防止出现重复的设备
                                    if (ids.contains(d.getId()))
                                        continue;
                                    // The first copy of an id wins, so a device present in both
                                    // lists keeps its building entry. ids is a List, so each check
                                    // scans it.
                                    ids.add(d.getId());
                                    // These are reset for each device so that a device with no
                                    // param or a bad param never inherits the previous device's
                                    // MAC, key or type.
                                    eKey = null;
                                    mac = null;
                                    type = 0;
                                    if (StringUtils.isNotBlank(d.getParam())) {
                                        // A malformed param or a key failure is swallowed. Fields
                                        // assigned before the throw keep their values, the rest
                                        // stay null or 0, and the device is still listed and
                                        // cached.
                                        try {
                                            DeviceParam deviceParam
                                                    = gson.fromJson(d.getParam(), DeviceParam.class);
                                            mac = deviceParam.getMac();
                                            type = deviceParam.getType();
                                            //DeviceList用户密钥是不加密的，要通过设备密钥加密
                                            eKey = BluetoothUnlock.toEKey(deviceParam.getDevKey(),
                                                    getUserDeviceByAddressResp.getCard());
                                        } catch (Exception e) {
                                        }
                                    }
                                    // Door and DeviceModel are added together, so both lists keep
                                    // the same length and order.
                                    list.add(new Door(d.getId(), d.getType(), d.getManufacturer(),
                                            d.getName(), null));
                                    // Each cached model keeps the response card next to the
                                    // derived key; openOverBluetooth later looks the model up by
                                    // this id.
                                    deviceModels.add(new DeviceModel(d.getId(), d.getType(),
                                            d.getManufacturer(), d.getName(), d.getSn(), mac,
                                            type, eKey, getUserDeviceByAddressResp.getCard()));
                                }
                                // The view is updated before the cache write starts, and a save
                                // error is only logged, so the shown list can differ from the
                                // cache.
                                mView.onGetUserDeviceByAddressSuccess(list);
                                saveDeviceData(deviceModels);

                            }
                        }));
    }

    //中间层开门
    @Override
    public void openAres(final ComplexDeviceList complexDeviceList) {
        // Same Bluetooth rule as open. The string id has to parse as a long for the cache lookup,
        // or Long.valueOf throws.
        if ("xm".equals(complexDeviceList.getManufacturer())
                && AppSettingsPrefHelper.isBluetooth()) {
            openOverBluetooth(Long.valueOf(complexDeviceList.getId()));
            return;
        }
        // With no network, no request is made and the no-network hint is shown at once.
        if (NetworkUtils.isAvailable()) {
            mRxManager.add(M.openAres(complexDeviceList.getSn())
                    .as(mView.bindAutoDispose())
                    .subscribeWith(new BaseSubscriber<Map<String, Object>>() {
                        @Override
                        protected void _onError(Throwable e, ERROR error) {
                            // NET, HTTP and CONNECT errors all show the no-network hint, TOKEN
                            // forces a new login, and anything else shows the generic failure.
                            switch (error) {
                                case TOKEN:
                                    mView.readyGoThenKill(LoginActivity.class);
                                    break;
                                case NET:
                                case HTTP:
                                case CONNECT:
                                    mView.onOpenFailed(mContext.getString(R.string.no_network_view_hint));

                                    break;
                                default:
                                    mView.onOpenFailed(mContext.getString(R.string.door_open_fail));
                            }
                        }

                        @Override
                        protected void _onNext(Map<String, Object> map) {
                            // Only the first character of status counts. "1001" gives 1, which is
                            // a failure showing the message field, while "200" gives 2, which is
                            // success. A missing message shows as the text null.
                            Integer status = Integer.parseInt(map.get("status").toString().substring(0, 1));
                            boolean success = status != 1 ? true : false;
                            if (success)
                                mView.onOpenSuccess();
                            else
                                mView.onOpenFailed(map.get("message") + "");
                        }
                    }));
        } else {
            mView.onOpenFailed(mContext.getString(R.string.no_network_view_hint));
        }

    }

    /**
     * Opens a cached door over Bluetooth. The database lookup and the SDK call block, so they run
     * on a single background thread; failures found there are posted to the main thread.
     */
    private void openOverBluetooth(final long doorId) {
        // Runs on the ThreadUtils single pool so the database query and the SDK call stay off the
        // caller's thread.
        ThreadUtils.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                // A missing cached device means the list has not been synced, so the no-network
                // hint is shown.
                DeviceModel deviceModel = mDataManager.queryDevice(doorId);
                if (deviceModel == null) {
                    failOnMain(mContext.getString(R.string.no_network_view_hint));
                    return;
                }
                // A return code of 0 reports nothing here, so the final outcome reaches the view
                // only through callback. Code -4 shows the no-card message, and any other code
                // shows the failure text with the code appended, for example ":-2".
                int code = LibDevModel.openDoor(mContext, BluetoothUnlock.getLibDev(deviceModel), callback);
                L.e("开门结果:" + code);
                if (code == 0) {
                    return;
                }else if(code==-4){
                    failOnMain(mContext.getString(R.string.msg_door_open_no_card));
                    return;
                }
                failOnMain(mContext.getString(R.string.door_open_fail)+":"+code);
            }
        });
    }

    /** Failures found on the Bluetooth thread reach the view on the main thread. */
    private void failOnMain(String message) {
        // Creates a fresh main-looper Handler on each call; the message is captured, so the posted
        // lambda reads no shared state.
        new Handler(Looper.getMainLooper()).post(() -> mView.onOpenFailed(message));
    }

    //开门后返回值判断
    private LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(final int result, Bundle bundle) {
            L.e("开门结果:" + result);
            // The result of openDoor arrives here and is posted to the main looper before it
            // touches the view. 0 means success; any other value shows the failure text with the
            // result appended.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (result == 0) {
                        mView.onOpenSuccess();
                    } else {
                        mView.onOpenFailed(mContext.getString(R.string.door_open_fail) + ":" + result);
                    }
                }
            });

        }
    };

    @Override
    public void saveDeviceData(final List<DeviceModel> deviceModels) {
        // Replaces the whole cache. Inserting starts only after deleteAllDevices emits, so a
        // failed delete means nothing is inserted. An empty list just clears the cache. Success is
        // ignored and any error is only logged.
        mRxManager.add(mDataManager.deleteAllDevices()
                .compose(RxHelper.<Boolean>io_main())
                .flatMap(new Function<Boolean, Publisher<List<DeviceModel>>>() {
                    @Override
                    public Publisher<List<DeviceModel>> apply(Boolean o) throws Exception {
                        // A synchronous throw from insertDevices becomes Flowable.error and ends
                        // at the logging consumer.
                        try {
                            return mDataManager.insertDevices(deviceModels);
                        } catch (Exception e) {
                            return Flowable.error(e);
                        }
                    }
                })
                .subscribe(new Consumer<List<DeviceModel>>() {
                                @Override
                                public void accept(List<DeviceModel> o) throws Exception {

                                }
                            },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                L.e(throwable, "保存门禁数据");
                            }
                        }));
    }

    @Override
    public void getFavoriteDevice() {
        // Passes the favorites to the view unchanged; errors fall to TSubscriber's default
        // handling.
        mRxManager.add(
                M.getFavoriteDevice()
                        .as(mView.bindAutoDispose())
                        .subscribeWith(new TSubscriber<FavoriteDevice>
                                (mView) {

                            @Override
                            protected void _onNext(FavoriteDevice favoriteDevice) {
                                mView.onGetFavoriteDevice(favoriteDevice);
                            }
                        }));
    }

}

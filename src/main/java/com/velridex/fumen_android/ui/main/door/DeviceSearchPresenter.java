/*
 * Presenter for the door list screen. It fills the view's list from locally stored devices,
 * filters that list by a typed keyword, and opens a chosen door. Both list paths turn each stored
 * DeviceModel into a Door item in the same way and pass the list to mView.setData. Opening first
 * tries a local route picked by the door's manufacturer string: WiFi for "cy" and Bluetooth for
 * "xm". It falls back to the server request M.open whenever that local route is not taken. In
 * open, results reach the view only through onOpenSuccess, onOpenFailed, or a jump to login.
 */
package com.velridex.fumen_android.ui.main.door;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatEditText;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.fumen_android.data.prefs.AppSettingsPrefHelper;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.OpenResp;
import com.velridex.fumen_android.http.subscriber.BaseSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.fumen_android.unlock.BluetoothUnlock;
import com.velridex.fumen_android.unlock.UnlockUtils;
import com.velridex.fumen_android.widget.bean.Door;
import com.velridex.fumen_android.wifi.WiFiScaner;
import com.velridex.library.http.rx.RxHelper;
import com.velridex.library.util.L;
import com.velridex.library.util.NetworkUtils;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.ThreadUtils;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class DeviceSearchPresenter extends BasePresenter<DeviceSearchContract.View> implements DeviceSearchContract.Presenter {

    public DeviceSearchPresenter(App application, DeviceSearchContract.View mView) {
        super(application, mView);
    }

    @Override
    public void loadAllDevice() {
        // Loads every stored device once. A null or empty result still emits an empty list, so
        // setData is still called, with no items.
        mRxManager.add(mDataManager.getAllDevices()
                .compose(RxHelper.<List<DeviceModel>>io_main())
                .flatMap(new Function<List<DeviceModel>, Publisher<List<Door>>>() {
                    @Override
                    public Publisher<List<Door>> apply(List<DeviceModel> deviceModels) throws Exception {
                        List<Door> doors = new ArrayList<>();
                        if (deviceModels != null && !deviceModels.isEmpty()) {
                            for (DeviceModel model : deviceModels) {
                                // Only id, type, manufacturer and name are carried over; the last
                                // Door argument is always null in this presenter.
                                doors.add(new Door(model.getId(), model.getType(), model.getManufacturer(), model.getName(), null));
                            }
                        }
                        return Flowable.just(doors);
                    }
                })
                .compose(RxHelper.<List<Door>>io_main())
                .subscribe(new Consumer<List<Door>>() {
                    @Override
                    public void accept(List<Door> doors) throws Exception {
                        mView.setData(doors);
                    }
                }));
    }

    @Override
    public void textChanges(AppCompatEditText editText) {
        // Each text change restarts a 500 ms wait, so typing "abc" quickly runs one query for
        // "abc" instead of three. switchMap keeps only the newest query's result. RxBinding also
        // emits the field's current text on subscribe, so the list is queried once for the initial
        // text. The subscription is bound to the view's lifecycle through bindAutoDispose and is
        // also registered with mRxManager.
        mRxManager.add(RxTextView.textChanges(editText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(new Function<CharSequence, Observable<List<Door>>>() {
                    @Override
                    public Observable<List<Door>> apply(CharSequence s) throws Exception {
                        List<Door> doors = new ArrayList<>();
                        // This query runs on the main thread, because observeOn(mainThread) comes
                        // before switchMap.
                        List<DeviceModel> rs = mDataManager.queryDeviceByKw(s.toString());
                        if (rs != null && !rs.isEmpty()) {
                            // convert
                            for (DeviceModel model : rs) {
                                doors.add(new Door(model.getId(), model.getType(), model.getManufacturer(), model.getName(), null));
                            }
                        }
                        return Observable.just(doors);
                    }
                }).as(mView.<List<Door>>bindAutoDispose())
                .subscribe(new Consumer<List<Door>>() {
                    @Override
                    public void accept(List<Door> doors) {
                        mView.setData(doors);
                    }
                }));
    }

    @Override
    public void open(final Door door) {
        // The WiFi route applies only to manufacturer "cy" while WiFi is available. If the
        // connection info is null or the SSID fails the check below, control falls through to the
        // server request at the end instead of returning.
        if ("cy".equals(door.manufacturer) && NetworkUtils.isWiFiAvailable()) {
            // 已连接门禁wifi时通过wifi开门
            WifiManager wifiManager = (WifiManager) App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo cur = wifiManager.getConnectionInfo();
            if (cur != null) {
                final String wifiSSID = WiFiScaner.getFormatSsid(cur);
                if (WiFiScaner.isJZGWiFiConnected(wifiSSID)) {
                    mRxManager.add(Flowable.fromCallable(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            // The phone number is read inside fromCallable, so the read happens at
                            // subscription. A missing "user_phone" value gives an empty string,
                            // which is passed on to the unlock handlers.
                            return SPUtils.$().getString("user_phone", "");
                        }
                    }).flatMap(new Function<String, Publisher<Integer>>() {
                        @Override
                        public Publisher<Integer> apply(String mobile) throws Exception {
                            int result = 0;
                            // JZGM is tested before JZG, so an SSID that passes both goes to the
                            // micro-type handler. An SSID that passes neither keeps result 0,
                            // which is then reported as a failure.
                            if (WiFiScaner.startsWith(wifiSSID, "JZGM")) {
                                result = UnlockUtils.handleMicroTypeUnlock(mobile);
                            } else if (WiFiScaner.startsWith(wifiSSID, "JZG")) {
                                result = UnlockUtils.handleABTypeUnlock(mobile);
                            }
                            return Flowable.just(result);
                        }
                    }).compose(RxHelper.<Integer>io_main())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer result) throws Exception {
                                    // Only 1 counts as success from the WiFi unlock handlers. Any
                                    // other value, including the default 0, shows door_open_fail.
                                    if (result == 1) {
                                        mView.onOpenSuccess();
                                    } else {
                                        mView.onOpenFailed(mContext.getString(R.string.door_open_fail));
                                    }
                                }
                            }));

                    // Returning here skips the server request, so a matched WiFi attempt is never
                    // followed by a network open.
                    return;
                }
            }
        } else if ("xm".equals(door.manufacturer)) {
            // xm门禁使用蓝牙开门
            if (AppSettingsPrefHelper.isBluetooth()) {
                // The Bluetooth route runs only when it is enabled in app settings; otherwise an
                // "xm" door also drops to the server request. The work runs on the executor from
                // ThreadUtils.getSinglePool(), away from the caller's thread.
                ThreadUtils.getSinglePool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The full stored row is looked up by door.id because openDoor is given
                        // the model converted by BluetoothUnlock.getLibDev. If no row exists, the
                        // view gets the network hint string.
                        DeviceModel deviceModel = mDataManager.queryDevice(door.id);
                        if (deviceModel == null) {
                            mView.onOpenFailed(mContext.getString(R.string.no_network_view_hint));
                            return;
                        }
                        // The return code is handled right here, while later outcomes arrive
                        // through the callback field. A zero return shows nothing here and leaves
                        // any view update to that callback.
                        int result = LibDevModel.openDoor(mContext, BluetoothUnlock.getLibDev(deviceModel), callback);
                        L.e("开门结果:" + result);
                        if (result != 0) {
                            switch (result) {
                                // A return of -4 maps to the no-card message. Any other non-zero
                                // code is appended to door_open_fail; for example, -3 gives
                                // "<door_open_fail text>:-3".
                                case -4: {
                                    // 没有开门权限
                                    mView.onOpenFailed(mContext.getString(R.string.msg_door_open_no_card));
                                    break;
                                }
                                default:
                                    mView.onOpenFailed(mContext.getString(R.string.door_open_fail) + ":" + result);
                                    break;
                            }
                        }
                    }
                });
                // Returning keeps a Bluetooth attempt from also triggering the server open.
                return;
            }
        }
        // The server path is reached for other manufacturers, for "cy" without a matching WiFi
        // connection, and for "xm" with Bluetooth off. With no network at all it fails at once
        // with the network hint.
        if (NetworkUtils.isAvailable()) {
            mRxManager.add(M.open(door.id)
                    .as(mView.<OpenResp>bindAutoDispose())
                    .subscribeWith(new BaseSubscriber<OpenResp>() {
                        @Override
                        protected void _onNext(OpenResp data) {
                            mView.onOpenSuccess();
                        }

                        @Override
                        protected void _onError(Throwable t, ERROR error) {
                            // TOKEN errors go to LoginActivity through readyGoThenKill. NET, HTTP
                            // and CONNECT errors share the network hint, and every other kind
                            // shows door_open_fail.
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
                                    break;
                            }
                        }
                    }));
        } else {
            mView.onOpenFailed(mContext.getString(R.string.no_network_view_hint));
        }

    }

    /**
     * Shared by every Bluetooth openDoor call. As an instance field it is set during construction,
     * so it is non-null when open runs, even though it is declared after open.
     */
    private LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(final int result, Bundle data) {
            L.e("开门回调结果:" + result);
            // 蓝牙开门结果通过异步回调返回,切回主线程通知界面
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Here 0 means success, unlike the WiFi handlers where success is 1. Every
                    // non-zero code shows the no-card message, not the generic failure text.
                    if (result == 0) {
                        mView.onOpenSuccess();
                    } else {
                        mView.onOpenFailed(mContext.getString(R.string.msg_door_open_no_card));
                    }
                }
            });
        }
    };
}

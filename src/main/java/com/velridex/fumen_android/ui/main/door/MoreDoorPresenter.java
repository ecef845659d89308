/*
 * Opens doors and manages the favourite-door list for the door screen. It loads the combined
 * device list and the favourites, renumbers and uploads favourites, and opens a door by one of two
 * routes. Bluetooth opening through the intelligoo SDK runs on a pool thread. Server opening uses
 * the door's serial number. Network calls are registered in mRxManager and bound to the view's
 * lifecycle through bindAutoDispose. Bluetooth outcomes come either from the SDK's return code or
 * later through the shared callback field, and both are posted to the main thread before the view
 * is touched.
 */
package com.velridex.fumen_android.ui.main.door;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.ComplexDevice;
import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.fumen_android.bean.FavoriteDevice;
import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.fumen_android.data.prefs.AppSettingsPrefHelper;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.BaseSubscriber;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.fumen_android.unlock.BluetoothUnlock;
import com.velridex.library.util.L;
import com.velridex.library.util.NetworkUtils;
import com.velridex.library.util.ThreadUtils;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;

import java.util.List;
import java.util.Map;

public class MoreDoorPresenter extends BasePresenter<MoreDoorContract.View> implements MoreDoorContract.Presenter {
    public MoreDoorPresenter(App application, MoreDoorContract.View view) {
        super(application, view);
    }

    @Override
    public void getComplexDevice() {
        mRxManager.add(M.getComplexDevice()
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<ComplexDevice>(mView) {
                    @Override
                    protected void _onNext(ComplexDevice complexDevice) {
                        mView.onGetComplexDevicedSuccess(complexDevice);
                    }
                }));
    }

    @Override
    public void getFavoriteDevice() {
        mRxManager.add(M.getFavoriteDevice()
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<FavoriteDevice>(mView) {
                    @Override
                    protected void _onNext(FavoriteDevice favoriteDevice) {
                        mView.onGetFavoriteDeviceSuccess(favoriteDevice);
                    }
                }));
    }

    @Override
    public void putFavoriteDevice(List<ComplexDeviceList> favoriteDevices) {
        // Favourites are numbered by list position as the string "0" plus a 1-based index, so the
        // 3rd item gets "03" and the 10th gets "010". The caller's objects are changed in place
        // before the upload.
        for (int i = 0; i < favoriteDevices.size(); i++) {
            int index = i + 1;
            ComplexDeviceList favoriteDevice = favoriteDevices.get(i);
            favoriteDevice.setFavorite("0" + index);
        }
        mRxManager.add(M.putFavoriteDevice(favoriteDevices)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<Map<String, Object>>(mView) {
                    @Override
                    protected void _onNext(Map<String, Object> map) {
                        mView.onPutFavoriteDeviceSuccess(map);
                    }
                }));
    }

    @Override
    public void openAres(ComplexDeviceList complexDevice) {
        // The Bluetooth route is chosen only when the manufacturer is exactly "xm" and the
        // Bluetooth setting is on. Otherwise the server route is used when a network is available,
        // and failing both the open fails at once.
        if ("xm".equals(complexDevice.getManufacturer()) && AppSettingsPrefHelper.isBluetooth()) {
            // The database lookup and the SDK call run off the calling thread, so every view
            // update from inside goes through failOnMain or the callback's Handler.
            ThreadUtils.getSinglePool().execute(new Runnable() {
                @Override
                public void run() {
                    // The cached device is looked up by the door's id.
                    DeviceModel model = mDataManager.queryDevice(Long.valueOf(complexDevice.getId()));
                    // A door with no cached device record cannot be opened by Bluetooth and is
                    // reported with the no-network hint text.
                    if (model == null) {
                        failOnMain(mContext.getString(R.string.no_network_view_hint));
                        return;
                    }
                    // openDoor returns a code right away. 0 means the request was accepted and the
                    // real outcome arrives later in callback.setResult.
                    int result = LibDevModel.openDoor(mContext,
                            BluetoothUnlock.getLibDev(model),
                            callback);
                    L.e("开门结果:" + result);
                    if (result == 0) {
                        // the final result arrives through the callback
                        return;
                    } else if (result != -4) {
                        failOnMain(mContext.getString(R.string.door_open_fail) + ":" + result);
                    } else {
                        failOnMain(mContext.getString(R.string.msg_door_open_no_card));
                    }
                }
            });
        } else if (NetworkUtils.isAvailable()) {
            mRxManager.add(M.openAres(complexDevice.getSn())
                    .as(mView.bindAutoDispose())
                    .subscribeWith(new BaseSubscriber<Map<String, Object>>() {
                        @Override
                        protected void _onNext(Map<String, Object> map) {
                            // Only the first character of the status's string form is parsed.
                            // "100" gives 1, and a numeric 1.0 prints as "1.0" and also gives 1. A
                            // missing status or a non-digit first character makes this line throw.
                            int status = Integer.parseInt(map.get("status").toString().substring(0, 1));
                            if (status == 1) {
                                // Concatenating with "" turns a missing message into the text
                                // "null" rather than passing null to the view.
                                mView.onOpenFailed(map.get("message") + "");
                            } else {
                                mView.onOpenSuccess();
                            }
                        }

                        @Override
                        protected void _onError(Throwable e, ERROR type) {
                            // A TOKEN error leaves for the login screen and closes this one. NET,
                            // HTTP and CONNECT errors share the no-network hint, and anything else
                            // gets the generic failure text.
                            switch (type) {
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
            // Without a network connection on the non-Bluetooth route, no request is made.
            mView.onOpenFailed(mContext.getString(R.string.no_network_view_hint));
        }
    }

    /** Failures found on the Bluetooth thread reach the view on the main thread. */
    private void failOnMain(String message) {
        // A new main-looper Handler is made per call; the lambda captures only the message.
        new Handler(Looper.getMainLooper()).post(() -> mView.onOpenFailed(message));
    }

    /**
     * One callback instance serves every Bluetooth open on this presenter. A result of 0 is
     * success, and any other value is shown with its code appended.
     */
    private LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(final int result, Bundle bundle) {
            L.e("开门结果:" + result);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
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
}

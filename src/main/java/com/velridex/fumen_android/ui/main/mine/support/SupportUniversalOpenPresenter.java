/*
 * Loads the device list, keeps a local copy of it for searching, filters that copy by keyword, and
 * requests that a chosen device be opened. getAllDevice sends the full response to the view and
 * replaces the stored copy through saveDeviceData. textChanges answers each debounced keystroke
 * from that stored copy rather than from a new request. open checks connectivity first and maps
 * each failure kind to a message or a move to the login screen. The streams are added to
 * mRxManager and bound to the view with bindAutoDispose, except the one in saveDeviceData, which
 * is only added to mRxManager.
 */
package com.velridex.fumen_android.ui.main.mine.support;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatEditText;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.data.db.model.UniversalDeviceModel;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.Device;
import com.velridex.fumen_android.http.bean.resp.GetAllDeviceResp;
import com.velridex.fumen_android.http.bean.resp.OpenResp;
import com.velridex.fumen_android.http.subscriber.BaseSubscriber;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.library.http.rx.RxHelper;
import com.velridex.library.util.L;
import com.velridex.library.util.NetworkUtils;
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
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class SupportUniversalOpenPresenter extends BasePresenter<SupportUniversalOpenContract.View>
        implements SupportUniversalOpenContract.Presenter {

    /*****************开锁********************/
    private LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(final int result, Bundle b) {
            L.e("开门回调结果:" + result);
            // Posts to the main looper so the view is touched only on the main thread, whichever
            // thread calls setResult.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(result == 0) {
                        mView.onOpenSuccess();
                    } else {
                        mView.onOpenFailed(mContext.getString(R.string.msg_door_open_no_card));
                    }
                }
            });
        }
    };

    public SupportUniversalOpenPresenter(App app, SupportUniversalOpenContract.View mView) {
        super(app, mView);
    }

    @Override
    public void getAllDevice() {
        mRxManager.add(M.getAllDevice()
                .compose(RxHelper.io_main())
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetAllDeviceResp>(mView) {
                    @Override
                    protected void _onNext(GetAllDeviceResp data) {
                        // Converts each returned Device to a storage model. contains relies on
                        // UniversalDeviceModel's equals, so repeats under that equality are stored
                        // once. A null device list yields an empty list, which still clears the
                        // stored copy.
                        List<UniversalDeviceModel> deviceModels = new ArrayList<>();
                        if (data.getAllDevice() != null) {
                            for(Device device : data.getAllDevice()) {
                                UniversalDeviceModel model = new UniversalDeviceModel(
                                        device.getId(),
                                        device.getType(),
                                        device.getName(),
                                        device.getParam(),
                                        device.getSn(),
                                        device.getManufacturer()
                                );
                                if (!deviceModels.contains(model)) {
                                    deviceModels.add(model);
                                }
                            }
                        }
                        saveDeviceData(deviceModels);
                        // The view gets the response list as returned, without the de-duplication,
                        // and gets null when the response has no list.
                        mView.setData(data.getAllDevice());
                    }
                })
        );
    }

    @Override
    public void textChanges(AppCompatEditText editText) {
        // RxTextView emits the field's current text on subscription and on each change; debounce
        // waits for 500 ms without a change, so typing 'ab' quickly produces a single query for
        // 'ab'.
        mRxManager.add(RxTextView.textChanges(editText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(new Function<CharSequence, Observable<List<Device>>>() {
                    @Override
                    public Observable<List<Device>> apply(CharSequence keyword) {
                        // Each matching stored model is turned back into a Device; a null or empty
                        // query result gives an empty list, which the view shows as the empty
                        // state.
                        List<Device> filters = new ArrayList<>();
                        List<UniversalDeviceModel> allCacheDevices = mDataManager.queryUniversalDeviceByKw(keyword.toString());
                        if (allCacheDevices != null && !allCacheDevices.isEmpty()) {
                            for (UniversalDeviceModel model : allCacheDevices) {
                                Device device = new Device(
                                        model.getId(),
                                        model.getType(),
                                        model.getName(),
                                        model.getParam(),
                                        model.getSn(),
                                        model.getManufacturer()
                                );
                                filters.add(device);
                            }
                        }
                        return Observable.just(filters);
                    }
                })
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<List<Device>>() {
                    @Override
                    public void accept(List<Device> devices) {
                        mView.setData(devices);
                    }
                })
        );
    }

    @Override
    public void open(Device device) {
        // The opening toast is shown before the connectivity check, so it also appears when the
        // attempt then fails with the no-network message.
        mView.showToastMsg(R.string.msg_door_opening);
        if (NetworkUtils.isAvailable()) {
            mRxManager.add(M.open(device.getId())
                    .as(mView.bindAutoDispose())
                    .subscribeWith(new BaseSubscriber<OpenResp>() {
                        @Override
                        protected void _onError(Throwable e, ERROR error) {
                            // Network, HTTP and connection errors all show the no-network hint, a
                            // token error sends the user to LoginActivity through readyGoThenKill,
                            // and every other kind shows the generic open failure.
                            switch (error) {
                                case NET:
                                case HTTP:
                                case CONNECT:
                                    mView.onOpenFailed(mContext.getString(R.string.no_network_view_hint));
                                    break;
                                case TOKEN:
                                    mView.readyGoThenKill(LoginActivity.class);
                                    break;
                                default:
                                    mView.onOpenFailed(mContext.getString(R.string.door_open_fail));
                                    break;
                            }
                        }

                        @Override
                        protected void _onNext(OpenResp t) {
                            // Any emitted response counts as success; its contents are not checked
                            // here.
                            mView.onOpenSuccess();
                        }
                    })
            );
        }else {
            mView.onOpenFailed(mContext.getString(R.string.no_network_view_hint));
        }
    }

    private void saveDeviceData(final List<UniversalDeviceModel> deviceModels) {
        // Deletes all stored devices and, once the deletion emits, inserts the new list, so the
        // stored copy is replaced rather than accumulated across loads.
        mRxManager.add(mDataManager.deleteUniversalAllDevices()
                .compose(RxHelper.io_main())
                .flatMap(new Function<Boolean, Publisher<List<UniversalDeviceModel>>>() {
                    @Override
                    public Publisher<List<UniversalDeviceModel>> apply(Boolean aBoolean) throws Exception {
                        // An exception thrown by the insert call is turned into an error stream,
                        // so it reaches the error consumer below as a stream error.
                        try {
                            return mDataManager.insertUniversalDevices(deviceModels);
                        } catch (Exception e) {
                            return Flowable.error(e);
                        }
                    }
                })
                .subscribe(new Consumer<List<UniversalDeviceModel>>() {
                    // Nothing is done with the inserted models; only failures are logged.
                    @Override
                    public void accept(List<UniversalDeviceModel> universalDevices) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        L.e(e, "保存通卡开门数据");
                    }
                }));
    }

}

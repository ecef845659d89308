/*
 * Runs a scan-and-open loop for Bluetooth door locks as a foreground service. Each start with the
 * unlock action scans for six seconds, and the scan callback picks the strongest signal, looks the
 * device up in the local database and asks the lock library to open it. The end of every round
 * (empty scan, busy state, unknown device, failure or open result) sets an alarm that wakes
 * BluetoothUnlockReceiver, which starts the service again, so the loop runs while the setting
 * stays on. isOpening is shared by the scan callback, the Rx chain and the open callback, so one
 * open runs at a time.
 */
package com.velridex.fumen_android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.data.AppDataManager;
import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.fumen_android.data.prefs.AppSettingsPrefHelper;
import com.velridex.fumen_android.receiver.BluetoothUnlockReceiver;
import com.velridex.fumen_android.unlock.BluetoothUnlock;
import com.velridex.library.http.rx.RxHelper;
import com.velridex.library.util.L;
import com.velridex.library.util.ThreadUtils;
import com.intelligoo.sdk.AutoOpenService;
import com.intelligoo.sdk.BluetoothLeService;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;

/**
 * 蓝牙开门
 */
public class BluetoothUnlockService extends Service {


    public static final String ACTION_BLUETOOTH_UNLOCK = "com.velridex.fumen_android.ACTION_BLUETOOTH_UNLOCK";

    /**
     * Wait before the next scan after an empty scan, a busy state, an unknown device, a failed
     * call or Bluetooth being off.
     */
    private final long delayMillis = 1000L;

    private final int limit = -75;

    private CompositeDisposable mCompositeDisposable;

    private BluetoothAdapter mBluetoothAdapter;

    private BluetoothUnlockBinder mBluetoothUnlockBinder = new BluetoothUnlockBinder();

    /**
     * Read and written from several callbacks that may run on different threads, hence volatile.
     */
    private volatile boolean isOpening = false;

    private AppDataManager mDataManager;

    @Override
    public ComponentName startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.w("__BluetoothUnlockService_onCreate_");
        mDataManager = ((App) getApplication()).getDataManager();
        mCompositeDisposable = new CompositeDisposable();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Posted in onCreate so a start through startForegroundService is followed by
        // startForeground; id 2 keeps it apart from UnlockService's id 1.
        UnlockService.showForegroundNotification(this, 2, R.string.ui_bluetooth_unlock);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.w("__BluetoothUnlockService_onStartCommand_");
        // With the setting off the service stops itself and sets no alarm, so the loop ends here.
        if (!AppSettingsPrefHelper.isBluetooth()) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // The command is handled on a pool thread rather than in onStartCommand.
        ThreadUtils.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                handleCommandAction(intent);
            }
        });
        // START_STICKY asks the system to recreate the service after it is killed; the recreated
        // call may carry a null intent, which handleCommandAction ignores.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.w("__BluetoothUnlockService_onDestroy_");
        // Also stops the lock library's two Bluetooth services before the disposables are cleared.
        stopService();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        L.w("__BluetoothUnlockService_onBind_");
        return mBluetoothUnlockBinder;
    }

    // 开门回调
    private LibInterface.ManagerCallback mOpenDoorCallback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(int resultCode, Bundle bundle) {
            L.e("开门结果:" + resultCode);
            isOpening = false;
            // Result code 0 waits 5000 ms before the next scan, a longer pause after an open; any
            // other code retries after 500 ms.
            long interval = resultCode == 0 ? 5000 : 500;
            sendBroadcast(interval);
        }
    };

    /**
     * scanCallback
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(ArrayList<String> serials, ArrayList<Integer> rssi) {
            // No devices found: clear nothing, just schedule the next scan. Assumes serials and rssi
            // are the same length with matching indexes.
            if (serials == null || serials.isEmpty()) {
                sendBroadcast(delayMillis);
                return;
            }

            // Picks the strongest signal: RSSI is negative dBm, so a larger value is closer. For
            // example, rssi [-80, -60, -70] gives max -60 at index 1.
            int max = rssi.get(0);//rssi最大值
            int index = 0;//rssi最大值索引

            StringBuilder sb = new StringBuilder();
            sb.append(String.format("%s:%s", serials.get(0), rssi.get(0))).append("\n");


            // Starts at 1 because element 0 seeded max; a tie keeps the earlier index, since only
            // a strictly larger value replaces it.
            for (int i = 1; i < rssi.size(); i++) {
                sb.append(String.format("%s:%s", serials.get(i), rssi.get(i))).append("\n");
                if (max < rssi.get(i)) {//只开门信号最大的那一扇
                    max = rssi.get(i);
                    index = i;
                }
            }
            L.w("是否开门中:%s，扫描结果：\n%s", isOpening, sb.toString());
            // While an open is in progress the results are only logged and the next scan is
            // scheduled.
            if (isOpening) {
                sendBroadcast(delayMillis);
                return;
            }
            String vsn = BluetoothUnlock.toVSN(serials.get(index));
            // Set before the lookup starts, so scan results arriving meanwhile are skipped; each
            // branch below clears it, or leaves that to mOpenDoorCallback.
            isOpening = true;
            mCompositeDisposable.add(mDataManager.queryDevice(vsn)
                    .filter(new Predicate<List<DeviceModel>>() {
                        @Override
                        public boolean test(List<DeviceModel> dm) throws Exception {
                            // No matching device: the flag is cleared and the next scan scheduled
                            // here, because filter drops the item and nothing reaches the
                            // subscriber.
                            if (dm.isEmpty()) {
                                isOpening = false;
                                sendBroadcast(delayMillis);
                                return false;
                            }
                            return true;
                        }
                    })
                    .flatMap(new Function<List<DeviceModel>, Publisher<Integer>>() {
                        @Override
                        public Publisher<Integer> apply(List<DeviceModel> dm) throws Exception {
                            // openDoor returns a start status; the open outcome comes later
                            // through mOpenDoorCallback.
                            return Flowable.fromCallable(new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    //开门
                                    return LibDevModel.openDoor(getApplication(),
                                            BluetoothUnlock.getLibDev(dm.get(0)), mOpenDoorCallback);
                                }
                            });
                        }
                    })
                    .compose(RxHelper.<Integer>io_main())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer type) throws Exception {
                            L.e("蓝牙开门调用结果:" + type);
                            // A nonzero status means the open did not start, so the flag is
                            // cleared here; on 0 the flag stays set until mOpenDoorCallback runs.
                            if (type != 0) {
                                isOpening = false;
                                sendBroadcast(delayMillis);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {
                            // Errors from the lookup or openDoor clear the flag and retry after
                            // delayMillis.
                            L.e(t, "蓝牙开门");
                            isOpening = false;
                            sendBroadcast(delayMillis);
                        }
                    }));
        }

        @Override
        public void onScanResultAtOnce(String serial, int rssi) {

        }

    };


    /**
     * Returns the running service to clients bound in the same process; getService is
     * package-private.
     */
    public class BluetoothUnlockBinder extends Binder {
        BluetoothUnlockService getService() {
            return BluetoothUnlockService.this;
        }
    }

    /**
     * Stops the lock library's BLE and auto-open services through Context.stopService; this
     * private method shares the name but takes no arguments.
     */
    private void stopService() {
        //关闭服务
        stopService(new Intent(BluetoothUnlockService.this, BluetoothLeService.class));
        stopService(new Intent(BluetoothUnlockService.this, AutoOpenService.class));
    }


    /**
     * 处理启动指令
     */
    private boolean handleCommandAction(Intent intent) {
        // A null intent does nothing and sets no alarm.
        if (intent == null) {
            return false;
        }
        if (ACTION_BLUETOOTH_UNLOCK.equals(intent.getAction())) {
            // With Bluetooth off there is no scan, only a retry after delayMillis, so the loop
            // picks up again once the adapter is on.
            boolean bluetoothState = mBluetoothAdapter.isEnabled();
            L.e("蓝牙状态:%s", bluetoothState);
            if (bluetoothState) {
                // Scans for 6000 ms; results arrive in mScanCallback, which schedules the next
                // alarm itself, so only a nonzero start status is rescheduled here.
                int type = LibDevModel.scanDevice(BluetoothUnlockService.this,
                        false, 6000, mScanCallback);
                L.e("蓝牙开门扫描调用结果：" + type);
                if (type != 0) {
                    sendBroadcast(delayMillis);
                }
            } else {
                sendBroadcast(delayMillis);
            }
            return true;
        }
        return false;
    }

    /**
     * 周期唤醒
     *
     * @param delayMillis 毫秒
     */
    private void sendBroadcast(long delayMillis) {
        // Elapsed time with the wakeup type lets the alarm fire while the device sleeps; e.g. a
        // 1000 ms delay at elapsed time 50000 fires at 51000. The same intent and request code 0
        // yield the same PendingIntent, so a new alarm replaces any pending one instead of adding
        // another.
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        long when = SystemClock.elapsedRealtime() + delayMillis;
        Intent i = new Intent(BluetoothUnlockService.this, BluetoothUnlockReceiver.class);
        i.setAction(ACTION_BLUETOOTH_UNLOCK);
        PendingIntent received = PendingIntent.getBroadcast(BluetoothUnlockService.this,
                0, i, 0);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, when, received);
    }
}

/*
 * Opens one stored door through a server request in a background IntentService. startActionUnlock
 * packs the device row id into an intent; onCreate posts the foreground notification;
 * onHandleIntent checks the action; and handleActionUnlock loads the device and calls the open
 * request, showing a toast on success or failure. A token error sends the user to the login screen
 * with RE_LOGIN set. showForegroundNotification is also used by BluetoothUnlockService with its
 * own id.
 */
package com.velridex.fumen_android.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.data.AppDataManager;
import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.OpenResp;
import com.velridex.fumen_android.http.subscriber.BaseSubscriber;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.fumen_android.unlock.UnlockToast;
import com.velridex.library.http.rx.RxHelper;
import com.velridex.library.util.L;
import com.velridex.library.util.ToastUtils;

public class UnlockService extends IntentService {


    /**
     * onHandleIntent acts only on this action; intents carrying any other action are ignored.
     */
    public static final String ACTION_UNLOCK = "com.velridex.fumen_android.ACTION_UNLOCK";


    /**
     * Extra key for the local database row id of the device.
     */
    private static final String EXTRA_PARAM_DEVICE_ID = "deviceId";

    private static final String CHANNEL_ID = "unlock";

    private AppDataManager mDataManager;

    public UnlockService() {
        // The name is given to the IntentService worker thread.
        super("UnlockService");
    }


    /**
     * Opens the door with the given row id, as the unlock shortcut does.
     */
    public static void startActionUnlock(Context context, long deviceId) {
        Intent intent = new Intent(context, UnlockService.class);
        intent.setAction(ACTION_UNLOCK);
        intent.putExtra(EXTRA_PARAM_DEVICE_ID, deviceId);
        // Below Android O a plain start is used; from O a foreground start, which onCreate answers
        // with startForeground.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(intent);
        }else {
            context.startForegroundService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.w("___UnlockService onCreate");
        mDataManager = ((App)getApplication()).getDataManager();
        // Id 1 here and 2 in BluetoothUnlockService; both share the "unlock" channel.
        showForegroundNotification(this, 1, R.string.msg_door_opening);
    }

    /**
     * A service started with startForegroundService must call startForeground at once, or on
     * Android O and later the system stops the app; the notification goes when the service stops.
     */
    static void showForegroundNotification(Service service, int id, int titleRes) {
        // Below Android O nothing is posted and the service is not made foreground. The channel is
        // created on every call, and the platform keeps an existing channel with the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, service.getString(R.string.ui_opening_doors), NotificationManager.IMPORTANCE_LOW));
            service.startForeground(id, new NotificationCompat.Builder(service, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(service.getString(titleRes))
                    .build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.w("___UnlockService onDestroy");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            L.w("___UnlockService_action: %s", action);
            if (ACTION_UNLOCK.equals(action)) {
                handleActionUnlock(intent);
            }
        }
    }

    private void handleActionUnlock(Intent intent) {
        // A missing extra gives row id 0, which is looked up like any other id; a null result
        // shows the not-in-database toast.
        final long rowId = intent.getLongExtra(EXTRA_PARAM_DEVICE_ID, 0);
        final DeviceModel deviceModel = mDataManager.queryDevice(rowId);
        if (deviceModel == null) {
            UnlockToast.showFail(getString(R.string.msg_device_not_in_db));
        } else {
            // The request uses deviceModel.getId() rather than the local row id.
            M.open(deviceModel.getId())
                    .compose(RxHelper.<OpenResp>io_main())
                    .subscribe(new BaseSubscriber<OpenResp>() {
                        @Override
                        protected void _onNext(OpenResp openResp) {
                            UnlockToast.showSuccess();
                        }

                        @Override
                        protected void _onError(Throwable t, ERROR error) {
                            // A token error shows a short toast, then opens the login screen with
                            // RE_LOGIN set to true.
                            if (error == ERROR.TOKEN) {
                                ToastUtils.showShort(R.string.error_token);

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("RE_LOGIN",true);
                                // Started from a Service context, which has no task of its own,
                                // so the login screen gets a new task.
                                Intent it = new Intent(UnlockService.this, LoginActivity.class);
                                it.putExtras(bundle);
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(it);
                            } else if (error == ERROR.NET || error == ERROR.CONNECT) {
                                // Network and connect errors get the unknown-host message; any
                                // other error gets the generic open-failed message.
                                UnlockToast.showFail(getString(R.string.error_unknown_host));
                            } else {
                                UnlockToast.showFail(getString(R.string.door_open_fail));
                            }
                        }
                    });
        }
    }
}

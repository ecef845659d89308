/*
 * Starts the Bluetooth unlock service on device boot and on each periodic wake-up alarm, but only
 * while the Bluetooth setting is on. Both broadcasts become the same service action, so the boot
 * start and the alarm loop enter the service through one path.
 */
package com.velridex.fumen_android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velridex.fumen_android.data.prefs.AppSettingsPrefHelper;
import com.velridex.fumen_android.service.BluetoothUnlockService;
import com.velridex.library.util.L;

/**
 * 蓝牙开机自启和周期唤醒
 */
public class BluetoothUnlockReceiver extends BroadcastReceiver {

    private static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isOpenBluetooth = AppSettingsPrefHelper.isBluetooth();
        L.w("__BluetoothUnlockReceiver: %s_%s", isOpenBluetooth, intent.getAction());
        // With the setting off the broadcast is dropped and no service start happens, so no
        // further alarm is scheduled from here.
        if (!isOpenBluetooth) {
            return;
        }

        if (ACTION_BOOT_COMPLETED.equals(intent.getAction()) ||
                BluetoothUnlockService.ACTION_BLUETOOTH_UNLOCK.equals(intent.getAction())) {
            Intent it = new Intent(context, BluetoothUnlockService.class);
            it.setAction(BluetoothUnlockService.ACTION_BLUETOOTH_UNLOCK);
            // Below Android O a plain start is used; from O a background broadcast must use a
            // foreground start.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(it);
            }else {
                context.startForegroundService(it);
            }
        }
    }
}

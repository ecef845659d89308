/*
 * Tells the App's network observers when connectivity flips between available and unavailable, and
 * ignores broadcasts that leave the state unchanged. The state to compare against is first read
 * when the receiver object is created.
 */
package com.velridex.fumen_android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velridex.fumen_android.App;
import com.velridex.library.util.NetworkUtils;

public class NetworkStateChangedReceiver extends BroadcastReceiver {
    private boolean isAvailable = NetworkUtils.isAvailable();
    @Override
    public void onReceive(Context context, Intent intent) {
        if (isAvailable != NetworkUtils.isAvailable()) {
            isAvailable = NetworkUtils.isAvailable();
            ((App) context.getApplicationContext()).notifyNetObserver();
        }
    }
}

/* Stand-in for the intelligoo Bluetooth door SDK (a device): its auto-open service, which the app only stops; nothing to bind. */
package com.intelligoo.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AutoOpenService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

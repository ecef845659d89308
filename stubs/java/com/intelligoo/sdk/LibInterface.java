/* Stand-in for the intelligoo Bluetooth door SDK (a device): only the callback type this app implements. */
package com.intelligoo.sdk;

import android.os.Bundle;

public interface LibInterface {

    /** Receives the outcome of LibDevModel.openDoor: 0 = opened, anything else = failed. */
    interface ManagerCallback {
        void setResult(int result, Bundle bundle);
    }
}

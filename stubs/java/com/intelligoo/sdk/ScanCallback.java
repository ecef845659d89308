/* Stand-in for the intelligoo Bluetooth door SDK (a device): the scan listener this app implements. */
package com.intelligoo.sdk;

import java.util.ArrayList;

public interface ScanCallback {

    /** All doors found in one scan: serials (without the "V" prefix) and their RSSI, same order. */
    void onScanResult(ArrayList<String> serials, ArrayList<Integer> rssi);

    /** One door, as soon as it is found (only when the scan was started with reportAtOnce). */
    void onScanResultAtOnce(String serial, int rssi);
}

/*
 * A predicate that WiFiScaner applies to each scan result before keeping it.
 */
package com.velridex.fumen_android.wifi;

import android.net.wifi.ScanResult;

public interface WiFiScanFilter {

    boolean accept(ScanResult sr);
}

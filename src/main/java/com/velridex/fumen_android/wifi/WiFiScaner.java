/*
 * Scans for nearby Wi-Fi networks and reports the results through ScanWifiListener. asyncScan runs
 * scan() on the IO pool; scan() enables Wi-Fi if needed, registers a receiver for the results
 * broadcast, starts a scan and waits up to six seconds on mCondition. The receiver and the timeout
 * path both call fetchScanResult, which fills the shared scanResultList through the optional
 * WiFiScanFilter. mLock, mCondition and mIsWifiScanCompleted are shared between the scanning
 * thread and the receiver. Static helpers strip quotes from SSIDs, test them for a prefix and
 * classify capability strings.
 */
package com.velridex.fumen_android.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.velridex.fumen_android.App;
import com.velridex.library.util.L;
import com.velridex.library.util.StringUtils;
import com.velridex.library.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WiFiScaner {

    /**
     * Codes 1 and 2 go to onSearchWifiFailed from asyncScan; successful results go through
     * onSearchWifiSuccess instead.
     */
    public static final int SCAN_WIFI_TIMEOUT = 1;
    public static final int SCAN_WIFI_UNFOUND = 2;
    public static final int SCAN_WIFI_SUCC = 3;

    /**
     * Seconds that scan() waits for the results broadcast.
     */
    private static final int WIFI_SEARCH_TIMEOUT = 6;

    /**
     * Handed to the listener as is, not copied, so the clear() at the start of the next scan
     * empties the list a listener holds.
     */
    private final ArrayList<ScanResult> scanResultList = new ArrayList<>();
    private Context mContext;
    private ScanWifiListener mScanWifiListener;
    private Future<Void> mFuture;
    private WiFiScanFilter mWIFIScanFilter;
    private WifiManager mWifiManager;

    private Lock mLock;
    private Condition mCondition;
    /**
     * Set under mLock by the receiver; it tells scan() whether the results have already arrived.
     */
    private boolean mIsWifiScanCompleted = false;

    public WiFiScaner(Context context, ScanWifiListener scanWifiListener) {
        mContext = context;
        mScanWifiListener = scanWifiListener;
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isJZGWiFiConnected() {
        WifiManager wifiManager = (WifiManager) App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            return isJZGWiFiConnected(wifiInfo.getSSID());
        }
        return false;
    }

    public static boolean isJZGWiFiConnected(String wifiSSID) {
        // A blank SSID gives false.
        return startsWith(wifiSSID, "JZG");
    }

    public static boolean startsWith(String ssid, String prefix) {
        if (StringUtils.isNotBlank(ssid)) {
            // Example: "\"JZG_01\"" becomes JZG_01, which starts with the prefix. A blank prefix
            // falls back to "JZG".
            ssid = formatSSID(ssid);
            if (StringUtils.isNotBlank(ssid)) {
                return ssid.startsWith(StringUtils.isNotBlank(prefix) ? prefix : "JZG");
            }
        }
        return false;
    }

    /**
     * getSSID can return the name wrapped in double quotes, so every quote is removed. Null or
     * blank input becomes the empty string.
     */
    public static String formatSSID(String ssid) {
        if (StringUtils.isNotBlank(ssid)) {
            ssid = ssid.replace("\"", "");
        } else {
            ssid = "";
        }
        return ssid;
    }

    public static boolean startsWith(WifiInfo wifiInfo) {
        return startsWith(wifiInfo, "JZG");
    }

    public static boolean startsWith(WifiInfo wifiInfo, String prefix) {
        if (wifiInfo != null) {
            String ssid = getFormatSsid(wifiInfo);
            if (StringUtils.isNotBlank(ssid)) {
                return ssid.startsWith(StringUtils.isNotBlank(prefix) ? prefix : "JZG");
            }
        }
        return false;
    }

    public static String getFormatSsid(WifiInfo wifiInfo) {
        String ssid = "";
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            ssid = formatSSID(ssid);
        }
        return ssid;
    }

    /**
     * The match is case-insensitive and WPA is checked first. "[WPA2-PSK-CCMP][ESS]" gives 3, a
     * string with WEP but no WPA gives 2, any other non-blank string gives 1, and null or blank
     * gives -1.
     */
    public static int getCipherType(ScanResult scanResult) {
        int type = -1;
        if (scanResult != null && !StringUtils.isBlank(scanResult.capabilities)) {
            if (scanResult.capabilities.toUpperCase().contains("WPA")) {
                type = 3;
            } else if (scanResult.capabilities.toUpperCase().contains("WEP")) {
                type = 2;
            } else {
                type = 1;
            }
        }
        return type;
    }

    public void setWIFIScanFilter(WiFiScanFilter filter) {
        mWIFIScanFilter = filter;
    }

    /**
     * Only one scan task runs at a time; a call made while the previous task is still running is
     * ignored.
     */
    public void asyncScan() {
        if (mFuture == null || mFuture.isDone()) {
            mFuture = ThreadUtils.getIoPool().submit(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    scan();
                    if (mScanWifiListener != null) {
                        // After the found or not-found report, the timeout code is also sent while
                        // the flag is false. That happens when startScan returned false or the
                        // wait threw, so a listener can receive two failure calls.
                        if (scanResultList.size() > 0) {
                            mScanWifiListener.onSearchWifiSuccess(scanResultList);
                        } else {
                            mScanWifiListener.onSearchWifiFailed(SCAN_WIFI_UNFOUND);
                        }
                        if (!mIsWifiScanCompleted) {
                            mScanWifiListener.onSearchWifiFailed(SCAN_WIFI_TIMEOUT);
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Blocks the calling thread for up to six seconds and returns this for chaining.
     */
    public WiFiScaner scan() {
        if (scanResultList != null) {
            scanResultList.clear();
        }
        // An interrupted thread or a null context skips the scan, leaving the list empty and the
        // flag as it was.
        if (!Thread.currentThread().isInterrupted() && mContext != null) {
            if (mWifiManager != null && !mWifiManager.isWifiEnabled()) {
                mWifiManager.setWifiEnabled(true);
            }

            // Reset before startScan, so a broadcast that arrives early is already recorded and
            // the wait is skipped.
            mIsWifiScanCompleted = false;
            try {
                // The receiver is registered for each scan and unregistered after it. Errors from
                // either step are logged or ignored, so the scan still goes on.
                mContext.registerReceiver(mWiFiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            } catch (Exception e) {
                L.e(e, "");
            }

            boolean flag = mWifiManager.startScan();
            L.i("SC: 搜索%s", flag ? "成功" : "失败");
            if (flag) {
                mLock.lock();
                final long start = System.currentTimeMillis();
                try {
                    // await returns false when six seconds pass without a signal. In that case the
                    // results the manager already holds are collected and the flag is set, so no
                    // timeout code follows. When the receiver signals instead, it has already
                    // collected the results.
                    if (!mIsWifiScanCompleted && !mCondition.await(WIFI_SEARCH_TIMEOUT, TimeUnit.SECONDS)) {
                        fetchScanResult();
                        mIsWifiScanCompleted = true;
                    }
                } catch (Exception e) {
                    L.e(e, e.getMessage());
                } finally {
                    L.i("SC: 搜索耗时: %ds", ((System.currentTimeMillis() - start) / 1000L));
                    mLock.unlock();
                }
            }
            try {
                mContext.unregisterReceiver(mWiFiScanReceiver);
            } catch (Exception e) {
            }
        }

        return this;
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread. It collects results
     * before taking the lock, then sets the flag and wakes the waiting scan.
     */
    public final BroadcastReceiver mWiFiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchScanResult();
            mLock.lock();
            mIsWifiScanCompleted = true;
            mCondition.signalAll();
            mLock.unlock();
        }
    };

    /**
     * A null filter keeps every result.
     */
    private void fetchScanResult() {
        List<ScanResult> scanResults = mWifiManager.getScanResults();
        for (ScanResult result : scanResults) {
            if (mWIFIScanFilter == null || mWIFIScanFilter.accept(result))
                scanResultList.add(result);
        }
    }

    /**
     * Returns a new list: empty when the filter is null or nothing was collected, otherwise the
     * stored results the filter accepts. scanResultList itself is left unchanged.
     */
    public ArrayList<ScanResult> getScanResult(ScanResultFilter filter) {
        ArrayList<ScanResult> hotspots = new ArrayList<>();
        if (filter == null || scanResultList == null || scanResultList.isEmpty()) {
            return hotspots;
        }
        for (ScanResult result : scanResultList) {
            if (filter.filter(result)) {
                hotspots.add(result);
            }
        }
        return hotspots;
    }

    public static interface ScanWifiListener {
        void onSearchWifiSuccess(ArrayList<ScanResult> result);

        void onSearchWifiFailed(int code);
    }

    public static interface ScanResultFilter {
        boolean filter(ScanResult scanResult);
    }
}

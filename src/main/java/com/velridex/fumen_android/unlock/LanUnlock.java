/*
 * Performs an unlock over the device's local WiFi. unlock chooses the device routine by the prefix
 * of the connected network's SSID and wraps the resulting status code in an UnlockResult.
 */
package com.velridex.fumen_android.unlock;

import com.velridex.fumen_android.wifi.WiFiScaner;
import com.velridex.library.util.StringUtils;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LanUnlock extends UnlockHandle {
    private final String mSSID;
    private final String mWifiSSID;//连接wifi ssid，用于校验
    private final boolean mCheckSSID;//是否校验wifi
    private final String mPhone;

    private final Lock mLock;
    private final Condition mCondition;

    public LanUnlock(String phone, String sessionSSID, String wifiSSID, boolean checkSessionSSID) {
        mPhone = phone;
        mSSID = sessionSSID;
        mWifiSSID = wifiSSID;
        mCheckSSID = checkSessionSSID;

        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
    }

    @Override
    public UnlockResult unlock() {
        UnlockResult unlockResult = RESULT_FAIL;
        // A blank phone number fails before any network check is made.
        if (StringUtils.isBlank(mPhone))
            return unlockResult;

        int unlockStatus = UNLOCK_ERROR;

        //先校验是否连接正确的wifi
        if (mCheckSSID && !mWifiSSID.equals(mSSID)) {
            unlockStatus = UNLOCK_WIFI_UNMATCH;
        } else if (WiFiScaner.startsWith(mWifiSSID, "JZGM")) {//微型机
            unlockStatus = UnlockUtils.handleMicroTypeUnlock(mPhone);
        } else if (WiFiScaner.startsWith(mWifiSSID, "JZG")) {//A型、B型
            unlockStatus = UnlockUtils.handleABTypeUnlock(mPhone);
        }

        return UnlockResult.create(unlockStatus);
    }

}

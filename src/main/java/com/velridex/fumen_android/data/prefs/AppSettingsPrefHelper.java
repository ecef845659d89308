/*
 * Static accessors over one shared-preferences file named SETTINGS_PREF, storing the last
 * update-check time, a Bluetooth on/off flag and a latest-version flag. Every call obtains the
 * SPUtils instance through getSP, which opens the file with MODE_MULTI_PROCESS.
 */
package com.velridex.fumen_android.data.prefs;

import android.content.Context;

import com.velridex.library.util.SPUtils;

public class AppSettingsPrefHelper {
    public final static String SETTINGS_PREF_NAME = "SETTINGS_PREF";

    /**
     * These strings are the names under which values are saved in the file; renaming one loses
     * whatever was stored under the old name.
     */
    private final static String PREF_KEY_BLUETOOTH_TURN_ON = "isBluetoothTurnedOn";
    private final static String PREF_KEY_IS_THE_LATEST_VERSION = "isLatestVersion";
    private final static String PREF_KEY_LAST_CHECK_UPDATE_TIME = "PREF_KEY_LAST_CHECK_UPDATE_TIME";

    public static long getLastCheckUpdateTime() {
        return getSP().getLong(PREF_KEY_LAST_CHECK_UPDATE_TIME);
    }

    private static SPUtils getSP() {
        return SPUtils.getInstance(SETTINGS_PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static void putLastCheckUpdateTime(long time) {
        getSP().put(PREF_KEY_LAST_CHECK_UPDATE_TIME, time);
    }

    public static boolean isBluetooth(){
        return getSP().getBoolean(PREF_KEY_BLUETOOTH_TURN_ON);
    }

    public static void setBluetooth(boolean isTurnOn){
        getSP().put(PREF_KEY_BLUETOOTH_TURN_ON,isTurnOn);
    }

    public static void setLatestVersion(boolean isLatestVersion){
        getSP().put(PREF_KEY_IS_THE_LATEST_VERSION,isLatestVersion);
    }

    public  static boolean isLatestVersion(){
        // Defaults to true when nothing has been stored yet, so the app counts as up to date until
        // setLatestVersion is first called.
        return getSP().getBoolean(PREF_KEY_IS_THE_LATEST_VERSION,true);
    }
}

/* Stand-in for the maker's unserved com.velridex.library NetworkUtils: only the members this app calls. */
package com.velridex.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velridex.library.app.BaseApp;
import com.velridex.library.enums.NetworkType;

/** State of the active network, from ConnectivityManager. */
public class NetworkUtils {
    private NetworkUtils() {
    }

    /** A network is up (it may still be connecting). */
    public static boolean isAvailable() {
        NetworkInfo info = active();
        return info != null && info.isAvailable();
    }

    /** A network is up and connected. */
    public static boolean isConnected() {
        NetworkInfo info = active();
        return info != null && info.isConnected();
    }

    public static boolean isWiFiAvailable() {
        NetworkInfo info = active();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isAvailable();
    }

    public static boolean isWiFiConnected() {
        NetworkInfo info = active();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = active();
        if (info == null || !info.isAvailable()) return NetworkType.NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            default:
                return NetworkType.OTHER;
        }
    }

    private static NetworkInfo active() {
        ConnectivityManager cm = (ConnectivityManager) BaseApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}

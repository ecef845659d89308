/* Stand-in for the intelligoo Bluetooth door SDK (a device): a door the app hands its key to, and the
   doors "in range", which a test or the start declares with setNear (none by default). */
package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LibDevModel {

    /** Returned: bad call (no context, device or callback). */
    private static final int ERR_ARGUMENT = -1;
    /** Returned: the device has no serial. */
    private static final int ERR_NO_SERIAL = -2;
    /** Returned: the user holds no key for this door (the app reads -4 as "no permission"). */
    private static final int ERR_NO_KEY = -4;
    /** Callback: the door is not in Bluetooth range. */
    private static final int ERR_NOT_NEAR = -5;
    /** Callback: the door rejected the key. */
    private static final int ERR_KEY_REJECTED = -6;

    public String devSn;
    public String devMac;
    public int devType;
    public String eKey;
    public String cardno;

    /** Doors in range: serial (without "V") -> {device key, rssi}. */
    private static final Map<String, Object[]> NEAR = new LinkedHashMap<>();

    /** Declares a door in range; its device key is what the door accepts eKeys against. */
    public static void setNear(String sn, String devKey, int rssi) {
        synchronized (NEAR) {
            NEAR.put(plain(sn), new Object[]{devKey, rssi});
        }
    }

    /** Nothing in range any more. */
    public static void clearNear() {
        synchronized (NEAR) {
            NEAR.clear();
        }
    }

    /**
     * Returns 0 when the request reached the radio; the outcome then comes through callback
     * (0 = opened). A door accepts an eKey built as devKey + 22 zeros + 10-digit card + "1000"
     * when devKey is its own and the card is the one handed in.
     */
    public static int openDoor(Context context, LibDevModel dev, LibInterface.ManagerCallback callback) {
        if (context == null || dev == null || callback == null) {
            return ERR_ARGUMENT;
        }
        if (dev.eKey == null || dev.eKey.trim().isEmpty()) {
            return ERR_NO_KEY;
        }
        if (dev.devSn == null || dev.devSn.trim().isEmpty()) {
            return ERR_NO_SERIAL;
        }
        Object[] door;
        synchronized (NEAR) {
            door = NEAR.get(plain(dev.devSn));
        }
        int result;
        if (door == null) {
            result = ERR_NOT_NEAR;
        } else {
            result = keyFits(dev.eKey, (String) door[0], dev.cardno) ? 0 : ERR_KEY_REJECTED;
        }
        Bundle bundle = new Bundle();
        bundle.putString("devSn", dev.devSn);
        callback.setResult(result, bundle);
        return 0;
    }

    /**
     * Reports the doors in range to callback (serials without "V", RSSI); returns 0 when the
     * scan ran. timeoutMillis is how long a radio would listen; the registry answers at once.
     */
    public static int scanDevice(Context context, boolean reportAtOnce, int timeoutMillis, ScanCallback callback) {
        if (context == null || callback == null || timeoutMillis <= 0) {
            return ERR_ARGUMENT;
        }
        ArrayList<String> serials = new ArrayList<>();
        ArrayList<Integer> rssi = new ArrayList<>();
        synchronized (NEAR) {
            for (Map.Entry<String, Object[]> e : NEAR.entrySet()) {
                serials.add(e.getKey());
                rssi.add((Integer) e.getValue()[1]);
            }
        }
        if (reportAtOnce) {
            for (int i = 0; i < serials.size(); i++) {
                callback.onScanResultAtOnce(serials.get(i), rssi.get(i));
            }
        }
        callback.onScanResult(serials, rssi);
        return 0;
    }

    private static boolean keyFits(String eKey, String devKey, String cardno) {
        if (devKey == null || devKey.isEmpty() || cardno == null
                || eKey.length() != devKey.length() + 36
                || !eKey.regionMatches(true, 0, devKey, 0, devKey.length())) {
            return false;
        }
        String tail = eKey.substring(devKey.length());
        if (!tail.matches("0{22}\\d{10}1000")) {
            return false;
        }
        try {
            return Long.parseLong(tail.substring(22, 32)) == Long.parseLong(cardno.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String plain(String sn) {
        String s = sn == null ? "" : sn.trim();
        return s.toUpperCase().startsWith("V") ? s.substring(1) : s;
    }
}

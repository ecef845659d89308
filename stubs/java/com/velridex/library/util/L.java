/* Stand-in for the maker's unserved com.velridex.library L: only the members this app calls. */
package com.velridex.library.util;

import android.util.Log;

import java.util.Locale;

/** Logcat with String.format-style messages. */
public class L {
    private static final String TAG = "L";

    private L() {
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void w(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void e(Throwable t, String msg, Object... args) {
        Log.e(TAG, format(msg, args), t);
    }

    private static String format(String msg, Object... args) {
        if (msg == null) return "null";
        return args == null || args.length == 0 ? msg : String.format(Locale.getDefault(), msg, args);
    }
}

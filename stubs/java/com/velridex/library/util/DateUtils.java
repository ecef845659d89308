/* Stand-in for the maker's unserved com.velridex.library DateUtils: only the members this app calls. */
package com.velridex.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Epoch-millisecond timestamps and their display texts in the device's time zone. */
public class DateUtils {
    private DateUtils() {
    }

    public static long newTimestamp() {
        return System.currentTimeMillis();
    }

    /** e.g. 2024-05-01 */
    public static String toDateString(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** e.g. 2024-05-01 08:30:00 */
    public static String toTimeString(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** e.g. 2024-05-01 08:30 */
    public static String toTimeString2(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}

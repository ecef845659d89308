/* Stand-in for the maker's unserved com.velridex.library RegexUtils: only the members this app calls. */
package com.velridex.library.util;

/** Input format checks. */
public class RegexUtils {
    private RegexUtils() {
    }

    /** Mainland mobile number: 11 digits, 1 then 3-9. */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** Door card number: 1 to 10 digits (the unlock code pads it to 10). */
    public static boolean isDeviceNumber(String s) {
        return s != null && s.matches("\\d{1,10}");
    }
}

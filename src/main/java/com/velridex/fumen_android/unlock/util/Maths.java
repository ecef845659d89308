/*
 * Lenient parsing: text is trimmed, and the caller-chosen default is returned instead of throwing,
 * so protocol code can use 0 or -1 to mark bad hex.
 */
package com.velridex.fumen_android.unlock.util;

/**
 * Number parsing for the door protocol.
 */
public class Maths {

    private Maths() {
    }

    /**
     * Parses value in the given radix; blank or malformed text gives defaultValue.
     */
    public static long valueOf(String value, long defaultValue, int radix) {
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Values outside the long range also throw NumberFormatException and so return the
            // default.
            return Long.parseLong(value.trim(), radix);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

/* Stand-in for the maker's unserved com.velridex.library StringUtils: only the members this app calls. */
package com.velridex.library.util;

/** Null-safe string helpers. */
public class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /** True for null, "" and whitespace only. */
    public static boolean isBlank(CharSequence cs) {
        if (cs == null) return true;
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Trims control characters and spaces; null stays null. */
    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    public static String trimToEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    /** Strips leading and trailing whitespace; null gives "". */
    public static String stripToEmpty(String s) {
        return trimToEmpty(s);
    }

    /** From start to the end; a negative start counts from the end; out of range gives "". */
    public static String substring(String s, int start) {
        if (s == null) return null;
        if (start < 0) start = Math.max(0, s.length() + start);
        return start > s.length() ? "" : s.substring(start);
    }

    /** The decimal value of s, or 0 when s is not a number. */
    public static long toLong(String s) {
        try {
            return Long.parseLong(trimToEmpty(s));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

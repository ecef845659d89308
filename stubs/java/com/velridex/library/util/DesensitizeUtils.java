/* Stand-in for the maker's unserved com.velridex.library DesensitizeUtils: only the members this app calls. */
package com.velridex.library.util;

/** Masks personal numbers for display. */
public class DesensitizeUtils {
    private DesensitizeUtils() {
    }

    /** 13812345678 -> 138****5678 */
    public static String toTel(String tel) {
        return mask(tel, 3, 4);
    }

    /** 110101199003071234 -> 110***********1234 */
    public static String toIDCard(String idCard) {
        return mask(idCard, 3, 4);
    }

    /** Keeps head and tail characters and stars the rest; too short a value is returned as it is. */
    private static String mask(String s, int head, int tail) {
        if (s == null || s.length() <= head + tail) return StringUtils.nullToEmpty(s);
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) sb.append('*');
        return sb.append(s.substring(s.length() - tail)).toString();
    }
}

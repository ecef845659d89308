/* Stand-in for the maker's unserved com.velridex.library IDCardUtils: only the members this app calls. */
package com.velridex.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Mainland China resident ID numbers (18 characters; getBirth/getGender also read the old 15-digit form). */
public class IDCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IDCardUtils() {
    }

    /** 17 digits, a real birth date at 7-14, and the check character (sum of digit*weight mod 11). */
    public static boolean isIDCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) return false;
        if (getBirth(id).isEmpty()) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        return Character.toUpperCase(id.charAt(17)) == CHECK[sum % 11];
    }

    /** Birth date as yyyyMMdd, or "" when the number holds no valid date. */
    public static String getBirth(String id) {
        String s = StringUtils.trimToEmpty(id);
        String birth;
        if (s.length() >= 18) birth = s.substring(6, 14);
        else if (s.length() == 15) birth = "19" + s.substring(6, 12);
        else return "";
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        f.setLenient(false);
        try {
            f.parse(birth);
            return birth;
        } catch (ParseException e) {
            return "";
        }
    }

    /** "男" for an odd sequence digit (17th of 18, last of 15), "女" for even, "" otherwise. */
    public static String getGender(String id) {
        String s = StringUtils.trimToEmpty(id);
        int idx = s.length() >= 18 ? 16 : s.length() == 15 ? 14 : -1;
        if (idx < 0 || !Character.isDigit(s.charAt(idx))) return "";
        return (s.charAt(idx) - '0') % 2 == 1 ? "男" : "女";
    }
}

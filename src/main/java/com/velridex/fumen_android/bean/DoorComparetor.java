/*
 * Sorts ComplexDeviceList entries in ascending order of favorite, read as an integer through
 * getInt, so unset or non-numeric values rank as 0.
 */
package com.velridex.fumen_android.bean;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DoorComparetor implements Comparator<ComplexDeviceList> {
    @Override
    public int compare(ComplexDeviceList o1, ComplexDeviceList o2) {
        if (getInt(o1.getFavorite()) > getInt(o2.getFavorite())) {
            return 1;
        } else if (getInt(o1.getFavorite()) == getInt(o2.getFavorite())) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * "-1" and "abc" both give 0; a digit string beyond int range makes valueOf throw.
     */
    public static int getInt(String str) {
        if (str == null || !isNumeric(str) || "null".equals(str)|| str.length() == 0) {
            return 0;
        } else {
            return Integer.valueOf(str);
        }
    }

    public static boolean isNumeric(String str) {
        // The star also matches the empty string.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }
}

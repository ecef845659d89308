/*
 * Null-or-empty checks for text, collections and maps. Each isNotEmpty is the exact negation of
 * the matching isEmpty, so null always counts as empty.
 */
package com.velridex.fumen_android.util;

import java.util.Collection;
import java.util.Map;

/**
 * 空值判断：null or empty text, collections and maps.
 */
public class NullUtils {

    private NullUtils() {
    }

    /**
     * Tests only for null, so an empty string or list is not null here.
     */
    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmpty(CharSequence text) {
        // Only the length is checked, so whitespace-only text such as " " is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }
}

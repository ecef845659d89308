/* Stand-in for the unserved com.alooa UI library's RomUtil: only the members this app calls. */
package com.alooa.ui.util;

import android.text.TextUtils;

/** Tells the phone's ROM from its build properties. */
public final class RomUtil {
    private RomUtil() {
    }

    /** True on Huawei's EMUI, which sets ro.build.version.emui. */
    public static boolean isEMUI() {
        return !TextUtils.isEmpty(getEMUIVersion());
    }

    /** The EMUI version string, e.g. "EmotionUI_8.0.0"; "" on other ROMs. */
    public static String getEMUIVersion() {
        return systemProperty("ro.build.version.emui");
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

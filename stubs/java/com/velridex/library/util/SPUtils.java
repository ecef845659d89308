/* Stand-in for the maker's unserved com.velridex.library SPUtils: only the members this app calls. */
package com.velridex.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velridex.library.app.BaseApp;

/**
 * SharedPreferences helper. $() is the app's default file; getInstance opens a named one. Android
 * caches each SharedPreferences per file, so the wrapper is looked up from BaseApp's current context.
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils $() {
        Context context = BaseApp.getAppContext();
        return getInstance(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name, int mode) {
        return new SPUtils(BaseApp.getAppContext().getSharedPreferences(name, mode));
    }

    /** Stores a String, Boolean, Integer, Long or Float under its own type; anything else as its text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    /** null when the key is not set. */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        Object v = sp.getAll().get(key);
        return v == null ? defValue : String.valueOf(v);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object v = sp.getAll().get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    /** Reads any stored number (an int or a long put under the same key). */
    public int getInt(String key, int defValue) {
        Object v = sp.getAll().get(key);
        return v instanceof Number ? ((Number) v).intValue() : defValue;
    }

    /** 0 when the key is not set. */
    public long getLong(String key) {
        Object v = sp.getAll().get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}

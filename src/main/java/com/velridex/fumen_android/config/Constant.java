/*
 * Holds app-wide constants: server base URLs, cache and config keys, role codes, feedback category
 * codes and local access-point settings. It also has helpers that pick storage directories with
 * fallbacks. The getters for the base domains and the access point read JVM system properties
 * first and fall back to the constants. The directory helpers need App.getAppContext() to be
 * available.
 */
package com.velridex.fumen_android.config;

import android.os.Environment;

import com.velridex.fumen_android.App;

import java.io.File;

public class Constant {

    public static final String APP_API_BASE_DOMAIN = "https://www.service-host.example/fmapp/api/";
    public static final String BASE_DOMAIN = "https://www.service-host.example/";

    /**
     * Settings that point the app at another backend or door access point (a test or demo on
     * this machine): the system properties fumen.api.base, fumen.base, fumen.ap.host and
     * fumen.ap.port; unset, the values above and below apply.
     */
    public static String getApiBaseDomain() {
        return System.getProperty("fumen.api.base", APP_API_BASE_DOMAIN);
    }

    public static String getBaseDomain() {
        return System.getProperty("fumen.base", BASE_DOMAIN);
    }

    public static String getWifiApHost() {
        return System.getProperty("fumen.ap.host", JZG_WIFI_IP);
    }

    public static int getWifiApPort() {
        // Integer.getInteger returns the default both when the property is unset and when its text
        // is not a valid decimal int.
        return Integer.getInteger("fumen.ap.port", JZG_WIFI_PORT);
    }

    public static final String EVENT_BUS_ROLE = "EVENT_BUS_ROLE";
    public static final String EVENT_BUS_USER_INFO = "EVENT_BUS_USER_INFO";

    /**
     * ACache keys; UserInfoCache uses CACHE_USER_INFO and CurrentUserAddressCache uses
     * CACHE_USER_CURRENT_ADDR.
     */
    public static final String CACHE_USER_INFO = "CACHE_USER_INFO";
    public static final String CACHE_USER_INFO_CONSULTING = "CACHE_USER_INFO_CONSULTING";
    public static final String CACHE_USER_CURRENT_ADDR = "CACHE_USER_CURRENT_ADDR";

    public static final String CFG_USER_TOKEN = "user_token";
    public static final String CFG_USER_ROLE = "user_role";
    public static final String CFG_USER_PHONE = "user_phone";

    public static final String TEL_STAFF_SERVICE = "4000000000";

    public static final int ROLE_POLICE = 1;
    public static final int ROLE_STREET = 2;
    public static final int ROLE_RESIDENT = 3;

    public static final String VCODE_TYPE_REGISTER = "app_register_sms";

    public static final String REFRESH_USER_ADDRESS = "REFRESH_USER_ADDRESS";


    /**
     * mkdirs returns false when the folder already exists, hence the extra exists and isDirectory
     * check. If creation fails, or a plain file already has that name, the parent cache directory
     * is returned instead.
     */
    public static File getImageCacheDir() {
        File cacheDirectory = new File(getExternalCacheDir(), "image_disk_cache");
        if (cacheDirectory.mkdirs() || (cacheDirectory.exists() && cacheDirectory.isDirectory())) {
            return cacheDirectory;
        }

        return getExternalCacheDir();
    }

    /**
     * Android returns null for the external cache when shared storage is unavailable, so the
     * internal cache directory is used then.
     */
    public static File getExternalCacheDir() {
        final File extCacheDir = App.getAppContext().getExternalCacheDir();
        if (extCacheDir != null) {
            return extCacheDir;
        }

        return App.getAppContext().getCacheDir();
    }

    /**
     * Downloads is chosen when external storage is mounted or is built in (not removable).
     * Example: an ejected removable card falls through to the cache directory.
     */
    public static File getDownload() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile();
        }

        return getExternalCacheDir();
    }

    public static final String FILE_PROVIDER = "com.velridex.ares.fileProvider";

    public static final String EVENT_BUS_ORDER_HANDLED = "EVENT_BUS_ORDER_HANDLED";

    public static final String PARAM_EXPIRY_TIME = "expiryTime";
    public static final String PARAM_RELATIONSHIP = "relationship";
    public static final String PARAM_AM_ADDRESS_TYPE = "amAddressType";
    public static final String PARAM_AM_ADDRESS_ID = "amAddressId";

    public static final String DEVICE_XM = "xm";
    public static final String DEVICE_CY = "cy";

    public static final String PARAM_CERT_TYPE_ID = "11";
    public static final String PARAM_CERT_TYPE_OTHER = "99";

    /**
     * Default host and port returned by getWifiApHost and getWifiApPort when no property overrides
     * them.
     */
    public static final String JZG_WIFI_IP = "192.168.43.1";
    public static final int JZG_WIFI_PORT = 8001;
    /**
     * JZG_WIFI_PREFIX_MICRO_TYPE begins with JZG_WIFI_PREFIX_AB_TYPE, so a startsWith test on the
     * shorter prefix alone also matches micro names.
     */
    public static final String JZG_GUIDE_AP_PREFIX = "guide_";
    public static final String JZG_WIFI_AP_PREFIX = "JZG";
    public static final String JZG_WIFI_PREFIX_AB_TYPE = "JZG";
    public static final String JZG_WIFI_PREFIX_MICRO_TYPE = "JZGM";
    /**
     * Same host as JZG_WIFI_IP but on port 8008 rather than JZG_WIFI_PORT, and the fumen.ap.host
     * property does not change it.
     */
    public static final String JZG_WIFI_AP_SERVER_HOST = "http://192.168.43.1:8008";
    public static final String JZG_WIFI_AP_DEF_PWD = "12345678";

    /**
     * Problem codes; each dispute code below joins one of these to a subtype with a hyphen.
     */
    public static final String FEEDBACK_PROBLEM_GGSSBX = "ggssbx";
    public static final String FEEDBACK_PROBLEM_JMGT = "jmgt";
    public static final String FEEDBACK_PROBLEM_WFKM = "wfkm";
    public static final String FEEDBACK_PROBLEM_JFTJ = "jftj";

    public static final String FEEDBACK_DISPUTE_GGSSBX_QT = "ggssbx-qt";
    public static final String FEEDBACK_DISPUTE_GGSSBX_SGBX = "ggssbx-sgbx";
    public static final String FEEDBACK_DISPUTE_GGSSBX_LDBX = "ggssbx-ldbx";

    public static final String FEEDBACK_DISPUTE_JFTJ_HYJT = "jftj-hyjt";
    public static final String FEEDBACK_DISPUTE_JFTJ_LLJF = "jftj-lljf";
    public static final String FEEDBACK_DISPUTE_JFTJ_FWJF = "jftj-fwjf";
    public static final String FEEDBACK_DISPUTE_JFTJ_DLJF_ = "jftj-dljf";
    public static final String FEEDBACK_DISPUTE_JFTJ_SGJF = "jftj-shjf";
    public static final String FEEDBACK_DISPUTE_JFTJ_QTJF = "jftj-qtjf";

}

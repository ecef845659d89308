/*
 * Holds the key, secret, license identifier and license file name as public static fields that are
 * not final, so any code can reassign them at runtime.
 */
package com.velridex.fumen_android.ui.aip;

public class BaiduConfig {

    /**
     * API Key
     */
    public static String apiKey = "YOUR_API_KEY";

    /**
     * Secret Key
     */
    public static String secretKey = "YOUR_SECRET_KEY";

    /**
     * License ID
     */
    public static String licenseID = "YOUR_LICENSE_ID";

    /**
     * The filename of license file
     */
    public static String licenseFileName = "idl-license.face-android";
}

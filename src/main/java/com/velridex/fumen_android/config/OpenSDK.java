/*
 * Two string constants, the only members of this class.
 */
package com.velridex.fumen_android.config;

public class OpenSDK {
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

}

/*
 * Keeps a GetUserInfoResp in ACache under CACHE_USER_INFO, using the same put, remove and
 * getAsObject calls as the address cache, and builds a short text from the cached name and phone.
 */
package com.velridex.fumen_android.cache;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.config.Constant;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.library.util.ACache;
import com.velridex.library.util.StringUtils;

public class UserInfoCache {

    public static void saveCache(GetUserInfoResp getUserInfoResp) {
        ACache.get(App.getAppContext()).put(Constant.CACHE_USER_INFO, getUserInfoResp);
    }

    public static void clearCache() {
        ACache.get(App.getAppContext()).remove(Constant.CACHE_USER_INFO);
    }

    public static GetUserInfoResp getUserInfo() {
        return (GetUserInfoResp) ACache.get(App.getAppContext()).getAsObject(Constant.CACHE_USER_INFO);
    }

    /**
     * Example: name "Tom" with phone "5550001234" gives "Tom1234". A blank phone gives the name
     * alone, and no cached info gives null.
     */
    public static String getWatermarkText() {
        GetUserInfoResp userInfo = getUserInfo();
        if (userInfo == null) {
            return null;
        }
        if (StringUtils.isBlank(userInfo.getPhone())) {
            return userInfo.getName();
        }
        return userInfo.getName() + StringUtils.substring(userInfo.getPhone(), userInfo.getPhone().length() - 4);
    }
}

/*
 * Stores, removes and reads one UserAddress in the app-wide ACache under the
 * CACHE_USER_CURRENT_ADDR key. Each method fetches the cache through App.getAppContext(), so that
 * context must already exist when these methods are called.
 */
package com.velridex.fumen_android.cache;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.config.Constant;
import com.velridex.fumen_android.http.bean.resp.UserAddress;
import com.velridex.library.util.ACache;

public class CurrentUserAddressCache {

    public static void saveCache(UserAddress userAddress) {
        ACache.get(App.getAppContext()).put(Constant.CACHE_USER_CURRENT_ADDR, userAddress);
    }

    public static void clearCache() {
        ACache.get(App.getAppContext()).remove(Constant.CACHE_USER_CURRENT_ADDR);
    }

    public static UserAddress getCurrentUserAddress() {
        return (UserAddress) ACache.get(App.getAppContext()).getAsObject(Constant.CACHE_USER_CURRENT_ADDR);
    }
}

/* Stand-in for the maker's unserved com.velridex.library DensityUtils: only the members this app calls. */
package com.velridex.library.util;

import android.util.DisplayMetrics;

import com.velridex.library.app.BaseApp;

/** dp to px and screen size from the application's display metrics. */
public class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    private static DisplayMetrics metrics() {
        return BaseApp.getAppContext().getResources().getDisplayMetrics();
    }
}

/* Stand-in for the maker's unserved com.velridex.library BaseApp: only the members this app calls. */
package com.velridex.library.app;

import android.app.Application;
import android.content.Context;

/** Base application: keeps the application context for the library's static helpers. */
public class BaseApp extends Application {
    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}

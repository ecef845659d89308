/* Stand-in for the maker's unserved com.velridex.library HttpLogger: only the members this app calls. */
package com.velridex.library.http.support;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/** Sends OkHttp's log lines to logcat. */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d("HttpLogger", message);
    }
}

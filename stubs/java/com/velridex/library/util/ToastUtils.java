/* Stand-in for the maker's unserved com.velridex.library ToastUtils: only the members this app calls. */
package com.velridex.library.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.velridex.library.app.BaseApp;

/** Short toasts on the application context, posted to the main thread when called from another. */
public class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showShort(text));
        }
    }

    public static void showShort(int resId) {
        showShort(BaseApp.getAppContext().getText(resId));
    }
}

/* Stand-in for the Baidu OCR UI module (an outside recognition service): the native quality-control
   model, which has nothing to load here; init only checks that a licence token was handed in. */
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    /** Error code for a missing licence token. */
    public static final int ERROR_TOKEN = 11;

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    private static boolean initialised;

    public static synchronized void init(Context context, String token, CameraNativeInitCallback callback) {
        if (token == null || token.isEmpty()) {
            initialised = false;
            if (callback != null) {
                callback.onError(ERROR_TOKEN, new IllegalStateException("no OCR access token"));
            }
            return;
        }
        initialised = true;
    }

    public static synchronized void release() {
        initialised = false;
    }
}

/* Stand-in for the Baidu OCR Android SDK (an outside recognition service): tokens are issued locally,
   and ID card recognition answers with an OCRError since no recognition service is reachable here. */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.util.UUID;

public class OCR {

    public static final int ERR_PARAM = 110;
    public static final int ERR_NO_TOKEN = 111;
    public static final int ERR_NO_SERVICE = 283;

    private static final long TOKEN_LIFE_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private static OCR instance;

    private AccessToken token;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Issues a token for the app's bundled licence. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        // Any non-null context gets a freshly made token here, and no bundled licence is read or
        // checked, unlike the real SDK, which validates the app's licence with the recognition
        // service before it answers with a token.
        if (context == null) {
            listener.onError(new OCRError(ERR_PARAM, "no context"));
            return;
        }
        listener.onResult(issue());
    }

    /** Issues a token for an API key / secret key pair; both must be given. */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        if (context == null || ak == null || ak.trim().isEmpty() || sk == null || sk.trim().isEmpty()) {
            listener.onError(new OCRError(ERR_PARAM, "api key and secret key are required"));
            return;
        }
        listener.onResult(issue());
    }

    /** The current token's text, or null before a token was issued or after it expired. */
    public String getLicense() {
        AccessToken t = validToken();
        return t == null ? null : t.getAccessToken();
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        File image = params == null ? null : params.getImageFile();
        if (image == null || !image.isFile()) {
            listener.onError(new OCRError(ERR_PARAM, "image file not found: " + image));
        } else if (!"front".equals(params.getIdCardSide()) && !"back".equals(params.getIdCardSide())) {
            listener.onError(new OCRError(ERR_PARAM, "id card side must be front or back"));
        } else if (validToken() == null) {
            listener.onError(new OCRError(ERR_NO_TOKEN, "access token not initialised"));
        } else {
            listener.onError(new OCRError(ERR_NO_SERVICE, "recognition service not available"));
        }
    }

    private synchronized AccessToken issue() {
        token = new AccessToken(UUID.randomUUID().toString().replace("-", ""),
                System.currentTimeMillis() + TOKEN_LIFE_MILLIS);
        return token;
    }

    private synchronized AccessToken validToken() {
        return token != null && token.getExpiresTime() > System.currentTimeMillis() ? token : null;
    }
}

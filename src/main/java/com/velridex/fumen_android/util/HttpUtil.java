/*
 * Turns a loosely typed response map into an HttpResult holding a two-way status flag and a
 * message string.
 */
package com.velridex.fumen_android.util;

import com.velridex.fumen_android.bean.HttpResult;

import java.util.Map;

public class HttpUtil {

    private HttpUtil() {
    }

    public static HttpResult getResul(Map<String, Object> result) {
        HttpResult httpResult = new HttpResult();
        // A null map yields a new HttpResult with no status or message set.
        if (result == null) {
            return httpResult;
        }
        String code = "" + result.get("status");
        // Only a value whose text is exactly "0.0", such as Double 0.0, gives 0; Integer 0 ("0")
        // or a missing key ("null") gives 1.
        if ("0.0".equals(code)) {
            httpResult.setStatus(0);
        } else {
            httpResult.setStatus(1);
        }
        // A missing message becomes the text "null".
        httpResult.setMessage("" + result.get("message"));
        return httpResult;
    }

}

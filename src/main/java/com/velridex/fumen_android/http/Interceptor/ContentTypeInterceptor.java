/*
 * Fills in default Accept and Content-Type headers on each outgoing request before passing it down
 * the chain, and leaves any header the caller set untouched.
 */
package com.velridex.fumen_android.http.Interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 自定义头信息：asks for JSON answers, and marks a body that has no type of its own as JSON.
 * Multipart uploads and form posts keep the content type their body carries.
 */
public class ContentTypeInterceptor implements Interceptor {

    private static final String JSON = "application/json; charset=UTF-8";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // header() replaces rather than adds, so this check is what keeps a caller's own Accept
        // value.
        if (request.header("Accept") == null) {
            builder.header("Accept", "application/json");
        }
        RequestBody body = request.body();
        // Requests without a body, such as GET, are skipped, and so is a body that reports its own
        // media type; an explicit Content-Type header also wins over the default.
        if (body != null && body.contentType() == null && request.header("Content-Type") == null) {
            builder.header("Content-Type", JSON);
        }
        return chain.proceed(builder.build());
    }
}

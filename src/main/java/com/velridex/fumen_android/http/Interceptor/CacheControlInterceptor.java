/*
 * Adjusts the caching headers of network answers after the server has replied, so the client sets
 * a default wherever the server set none.
 */
package com.velridex.fumen_android.http.Interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求缓存：a network interceptor that gives GET answers without a Cache-Control of their own
 * a max-age of 0, so the cache keeps a copy but asks the server again each time and never shows
 * stale data. Other methods and answers that carry Cache-Control pass unchanged.
 */
public class CacheControlInterceptor implements Interceptor {

    private static final String CACHE_CONTROL = "Cache-Control";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request has to go out first, because the header is judged on the answer that comes
        // back.
        Response response = chain.proceed(request);
        // An answer that already names a Cache-Control keeps it, so the server's own rule always
        // wins over this default.
        if (!"GET".equals(request.method()) || response.header(CACHE_CONTROL) != null) {
            return response;
        }
        return response.newBuilder()
                .header(CACHE_CONTROL, "public, max-age=0")
                .build();
    }
}

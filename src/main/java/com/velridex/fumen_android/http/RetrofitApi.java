/*
 * Lazily builds process-wide networking singletons: the first baseApi call builds the Retrofit
 * service, which calls getOkHttpClient to build the shared client, which in turn calls
 * getCookieStore to open the persistent cookie store. Each getter uses double-checked locking on
 * the class object over a volatile field, so concurrent first calls create one instance.
 * BaseApp.getAppContext() must return a context before the first call, because the cache directory
 * and cookie store both come from it. clearCookieStore works on the same store the client's cookie
 * jar uses.
 */
package com.velridex.fumen_android.http;

import com.velridex.fumen_android.http.Interceptor.CacheControlInterceptor;
import com.velridex.fumen_android.http.Interceptor.ContentTypeInterceptor;
import com.velridex.fumen_android.config.Constant;
import com.velridex.fumen_android.http.api.FumenApi;
import com.velridex.library.app.BaseApp;
import com.velridex.library.http.cookie.PersistentCookieStore;
import com.velridex.library.http.support.HttpLogger;
import com.velridex.library.http.support.SafeTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 配置、提供retrofit、okhttpclient
 */

public class RetrofitApi {
    /**
     * Private constructor: only static members are used.
     */
    private RetrofitApi() {
    }

    /**
     * Timeouts in milliseconds (10000 = 10 s), applied through TimeUnit.MILLISECONDS in
     * getOkHttpClient.
     */
    private static final int READ_TIMEOUT = 10000;
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int WRITE_TIMEOUT = 10000;
    /**
     * volatile so that a thread seeing a non-null reference outside the lock also sees the fully
     * built object; the double-checked getters depend on this.
     */
    private static volatile OkHttpClient okHttpClient;
    private static volatile FumenApi fumenApi;


    /**
     * Shared by the converter: dates use a numeric zone offset such as +0800, and null fields are
     * written into JSON bodies rather than dropped.
     */
    private static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")   //日期格式
            .registerTypeAdapterFactory(new SafeTypeAdapterFactory())//类型转换
            .serializeNulls() //空值保留设置
            .create();

    /**
     * 初始化Retrofit,FumenApi
     * return fumenApi
     */
    public static FumenApi baseApi() {
        if (fumenApi == null) {
            synchronized (RetrofitApi.class) {
                // Second check inside the lock: a thread that waited here finds the instance
                // another thread just built and reuses it.
                if (fumenApi == null) {
                    // The base URL is read once, so later changes to what getApiBaseDomain returns
                    // do not reach the cached service.
                    String url = Constant.getApiBaseDomain();
                    // getOkHttpClient runs while this thread already holds the class lock; Java
                    // monitors are reentrant, so its nested synchronized block does not deadlock.
                    Retrofit retrofit = new Retrofit.Builder()
                            .client(getOkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create(gson))   //网络请求的格式数据格式在此进行设置
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .baseUrl(url)
                            .build();

                    fumenApi = retrofit.create(FumenApi.class);
                }
            }
        }
        return fumenApi;
    }

    /**
     * 配置okhttp框架
     *
     * @return okHttpClient
     */
    private static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (RetrofitApi.class) {
                // Cache lives in cacheDir/cache, capped at 102400 * 1024 = 104,857,600 bytes (100
                // MiB); CacheControlInterceptor and the logger are network interceptors, so OkHttp
                // skips them for responses served from cache, while ContentTypeInterceptor runs
                // once per call.
                if (okHttpClient == null) {
                    //log
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
                    //缓存位置  Cache
                    File cacheDirectory = new File(BaseApp.getAppContext().getCacheDir(), "cache");
                    //缓存文件大小               100M
                    Cache cache = new Cache(cacheDirectory, 102400 * 1024);
                    //cookies
                    CookieManager cookieManager = new CookieManager(getCookieStore(), CookiePolicy.ACCEPT_ALL);
                    //配置OkHttpClient
                    okHttpClient = new OkHttpClient.Builder()
                            .addNetworkInterceptor(new CacheControlInterceptor()) //请求缓存
                            .addInterceptor(new ContentTypeInterceptor()) //自定义头信息等
                            .addNetworkInterceptor(httpLoggingInterceptor)  //日志打印
                            .cache(cache)  //设置缓存
                            .cookieJar(new JavaNetCookieJar(cookieManager))  //设置cookies携带
                            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)  //设置读取数据的超时时间
                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)  //设置请求超时时间
                            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                            .retryOnConnectionFailure(true) //设置失败重连
                            .build();

                }
            }
        }
        return okHttpClient;
    }

    /**
     * Also lazy and volatile; the CookieManager built in getOkHttpClient and clearCookieStore
     * share this single instance.
     */
    private static volatile PersistentCookieStore mCookieStore = null;

    /**
     * 获取cookiestore
     */
    private static PersistentCookieStore getCookieStore() {
        if (mCookieStore == null) {
            synchronized (RetrofitApi.class) {
                if (mCookieStore == null) {
                    mCookieStore = new PersistentCookieStore(BaseApp.getAppContext());
                }
            }
        }
        return mCookieStore;
    }


    /**
     * 清空cookie
     */
    public static void clearCookieStore() {
        // Goes through getCookieStore, so it creates the store if no request has run yet and acts
        // on the instance the client's cookie jar uses.
        RetrofitApi.getCookieStore().removeAll();
    }
}

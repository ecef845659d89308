/*
 * Base for RxJava subscribers that hands each item to _onNext and sorts every error into one ERROR
 * category before calling _onError. onError logs the throwable and disposes the subscription. It
 * then tests conditions in a fixed order, so the first match decides the category. Subclasses
 * supply both abstract callbacks.
 */
package com.velridex.fumen_android.http.subscriber;

import com.velridex.library.http.exception.ServerException;
import com.velridex.library.util.L;
import com.velridex.library.util.NetworkUtils;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseSubscriber<T> extends DisposableSubscriber<T> {
    public enum ERROR{
        NET,
        HTTP,
        HTTP_500,
        HTTP_400,
        SOCKET_TIMEOUT,
        ERROR_SSL,
        RUNTIME,
        CONNECT,
        DATA_PARSE,
        TOKEN,SERVER,
        OTHER
    }

    /**
     * 成功回调
     */
    protected abstract void _onNext(T t);

    /**
     * 失败或错误方法
     */
    protected abstract void _onError(Throwable e,ERROR error);

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        L.e(e,e.getMessage());
        dispose();
        // Lost connectivity wins over the exception type: while NetworkUtils.isAvailable is false,
        // even an HTTP 500 is reported as NET.
        if (e instanceof UnknownHostException || !NetworkUtils.isAvailable()) {
            _onError(e,ERROR.NET);
        } else{
            if (e instanceof HttpException) {
                // Status codes split by range: 503 gives HTTP_500, 404 gives HTTP_400, and
                // anything outside 400 to 599, such as 302, gives HTTP.
                if (((HttpException) e).code() < 600 && ((HttpException) e).code() >= 500) {
                    _onError(e,ERROR.HTTP_500);
                } else if (((HttpException) e).code() < 500 && ((HttpException) e).code() >= 400) {
                    _onError(e,ERROR.HTTP_400);
                } else {
                    _onError(e,ERROR.HTTP);
                }
            } else if (e instanceof SocketTimeoutException) {
                _onError(e,ERROR.SOCKET_TIMEOUT);
            } else if (e instanceof SSLHandshakeException) {
                _onError(e,ERROR.ERROR_SSL);
            } else if (e instanceof RuntimeException) {
                _onError(e,ERROR.RUNTIME);
            } else if (e instanceof ConnectException) {
                _onError(e,ERROR.CONNECT);
            } else if (e instanceof ParseException || e instanceof JSONException) {
                _onError(e,ERROR.DATA_PARSE);
            }else {
                if (e instanceof ServerException){
                    // A ServerException with code 100 maps to TOKEN; any other code maps to
                    // SERVER.
                    if ( ((ServerException) e).getCode()==100){//TOKEN失效
                        _onError(e,ERROR.TOKEN);
                    } else {
                        _onError(e,ERROR.SERVER);
                    }
                } else {
                    _onError(e,ERROR.OTHER);
                }
            }
        }
    }

    /**
     * Nothing to do on completion; results arrive only through onNext.
     */
    @Override
    public void onComplete() {
    }
}

/* Stand-in for the maker's unserved com.velridex.library RxHelper: only the members this app calls. */
package com.velridex.library.http.rx;

import com.velridex.library.http.bean.RespData;
import com.velridex.library.http.bean.Response;
import com.velridex.library.http.exception.ServerException;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Flowable transformers: work on io, results on the main thread, envelope unwrapped. */
public class RxHelper {
    /** Envelope status of a successful call. */
    private static final int STATUS_OK = 0;

    private RxHelper() {
    }

    public static <T> FlowableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Emits the envelope's data on status 0, else fails with ServerException(status, message). */
    public static <T> FlowableTransformer<Response<T>, T> handleResult() {
        return upstream -> upstream.map(RxHelper::<T>unwrap).compose(RxHelper.<T>io_main());
    }

    /** Same as handleResult for an envelope whose data is a string. */
    public static FlowableTransformer<RespData, String> handleData() {
        return upstream -> upstream.map(RxHelper::<String>unwrap).compose(RxHelper.<String>io_main());
    }

    private static <T> T unwrap(Response<T> response) throws ServerException {
        if (response.getStatus() != STATUS_OK) {
            throw new ServerException(response.getStatus(), response.getMessage());
        }
        return response.getData();
    }
}

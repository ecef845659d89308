/*
 * Turns a categorised request error into feedback on a BaseView. It hides the loading indicator,
 * forwards the throwable to the view, then shows a message from App resources chosen by the ERROR
 * category.
 */
package com.velridex.fumen_android.http.subscriber;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.BaseView;

public abstract class TSubscriber<T> extends BaseSubscriber<T> {

    private BaseView mView;
    /**
     * The view is stored without a null check, so it must be non-null before any error arrives.
     */
    public TSubscriber(BaseView view) {
        mView =view;
    }

    @Override
    protected void _onError(Throwable e, ERROR error) {
        // Loading is hidden before any message, so the indicator does not stay up after a failure.
        mView.onHideLoading();
        mView.onError(e);
        switch (error){
            case NET:
                mView.showErrMsg(App.getAppContext().getString(R.string.error_unknown_host));
                break;
            case HTTP_500:
                mView.showErrMsg(App.getAppContext().getString(R.string.error_http_500));
                break;
            case HTTP_400:
                mView.showErrMsg(App.getAppContext().getString(R.string.error_http_400));
                break;
            case HTTP:
                mView.showErrMsg(App.getAppContext().getString(R.string.error_http_other));
                break;
            case CONNECT:
                // CONNECT and OTHER reuse the generic error_http_other text, the same as HTTP.
                mView.showErrMsg(App.getAppContext().getString(R.string.error_http_other));
                break;
            case SOCKET_TIMEOUT:
                mView.showErrMsg(App.getAppContext().getString(R.string.error_socket_timeout));
                break;
            case ERROR_SSL:
                mView.showErrMsg(App.getAppContext().getString(R.string.error_ssl_handshake));
                break;
            case RUNTIME:
                mView.showErrMsg(App.getAppContext().getString(R.string.error_runtime));
                break;
            case OTHER:
                mView.showErrMsg(App.getAppContext().getString(R.string.error_http_other));
                break;
            case DATA_PARSE:
                mView.showErrMsg(App.getAppContext().getString(R.string.error_data_parse));
                break;
            case SERVER:
                // SERVER shows the exception's own message rather than a resource string.
                mView.showErrMsg(e.getMessage());
                break;
            case TOKEN:
                // TOKEN shows no text and leaves the handling to the view's showTokenError.
                mView.showTokenError();
                break;
        }
    }
}

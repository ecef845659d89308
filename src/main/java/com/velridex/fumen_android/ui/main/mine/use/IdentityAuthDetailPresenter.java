/*
 * Asks for the user's authentication record and passes the whole response to the view's
 * onGetUserAuthSuccess. The subscription goes through the view's bindAutoDispose converter and is
 * registered with mRxManager.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserAuthResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class IdentityAuthDetailPresenter extends BasePresenter<IdentityAuthDetailContract.View> implements IdentityAuthDetailContract.Presenter {

    public IdentityAuthDetailPresenter(App application, IdentityAuthDetailContract.View view) {
        super(application, view);
    }

    @Override
    public void getUserAuth() {
        mRxManager.add(M.getUserAuth()
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetUserAuthResp>(mView) {
                    @Override
                    protected void _onNext(GetUserAuthResp resp) {
                        // The response is passed on unchanged; checking vo for null is left to the
                        // view.
                        mView.onGetUserAuthSuccess(resp);
                    }
                })
        );
    }
}

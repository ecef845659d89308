/*
 * Fetches one order by id through M.orderGet and hands the AppUserResult to the view. The request
 * is registered with mRxManager and bound to the view's lifecycle through bindAutoDispose.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.AppUserResult;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

class PoliceOrderDetailPresenter extends BasePresenter<PoliceOrderDetailContract.View> implements
        PoliceOrderDetailContract.Presenter {

    PoliceOrderDetailPresenter(App application, PoliceOrderDetailContract.View view) {
        super(application, view);
    }

    @Override
    public void orderGet(String orderId) {
        // Only _onNext is overridden, so any other outcome of the request is left to TSubscriber's
        // own handling, which is given mView.
        mRxManager.add(M.orderGet(orderId).as(mView.bindAutoDispose()).
                subscribeWith(new TSubscriber<AppUserResult>(mView) {
                    @Override
                    protected void _onNext(AppUserResult appUserResult) {
                        PoliceOrderDetailPresenter.this.mView.onOrderGetResult(appUserResult);
                    }
                }));
    }
}

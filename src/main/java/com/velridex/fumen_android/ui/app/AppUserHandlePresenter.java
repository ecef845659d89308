/*
 * Submits the handling of one person for AppUserHandleActivity. It calls M.orderDeal with the
 * order id, the note and the deal type, and tells the view through orderDealResult once a
 * BaseHttpBean arrives. The subscription is kept in mRxManager and bound to the view's
 * auto-dispose. Only the success callback is overridden here.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.library.http.bean.BaseHttpBean;

public class AppUserHandlePresenter extends BasePresenter<AppUserHandleContract.View> implements AppUserHandleContract.Presenter {
    public AppUserHandlePresenter(App app, AppUserHandleContract.View view) {
        super(app, view);
    }

    @Override
    public void orderDeal(String orderID, String content, int dealType) {
        mRxManager.add(M.orderDeal(orderID, content, dealType)
                .as(mView.<BaseHttpBean>bindAutoDispose())
                .subscribeWith(new TSubscriber<BaseHttpBean>(mView) {
                    @Override
                    protected void _onNext(BaseHttpBean bean) {
                        mView.orderDealResult();
                    }
                }));
    }
}

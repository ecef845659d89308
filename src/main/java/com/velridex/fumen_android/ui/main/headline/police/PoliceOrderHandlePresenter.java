/*
 * Submits how an order was handled by sending the order id, remark and status through M.orderDeal.
 * The view is told once a BaseHttpBean arrives.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.library.http.bean.BaseHttpBean;

public class PoliceOrderHandlePresenter extends BasePresenter<PoliceOrderHandleContract.View> implements
        PoliceOrderHandleContract.Presenter {

    public PoliceOrderHandlePresenter(App application, PoliceOrderHandleContract.View view) {
        super(application, view);
    }

    @Override
    public void orderDeal(String orderId, String remark, int status) {
        // The response body is not inspected, so any emitted bean counts as success. The
        // subscription is added to mRxManager and tied to the view's lifecycle through
        // bindAutoDispose.
        mRxManager.add(M.orderDeal(orderId, remark, status).as(mView.bindAutoDispose()).
                subscribeWith(new TSubscriber<BaseHttpBean>(mView) {
                    @Override
                    protected void _onNext(BaseHttpBean bean) {
                        PoliceOrderHandlePresenter.this.mView.onOrderDealResult();
                    }
                }));
    }
}

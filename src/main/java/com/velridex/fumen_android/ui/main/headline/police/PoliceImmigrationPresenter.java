/*
 * Fetches one page of orders for the immigration list and passes the result back to its view. It
 * also echoes the request cursor, which tells the view whether to replace the list or append to
 * it.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.OrderResult;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class PoliceImmigrationPresenter extends BasePresenter<PoliceImmigrationContract.View> implements PoliceImmigrationContract.Presenter {
    public PoliceImmigrationPresenter(App application, PoliceImmigrationContract.View view) {
        super(application, view);
    }

    @Override
    public void getOrderPage(final int status, final String pageId) {
        mRxManager.add(
                M.orderPage("new", status, pageId, null, null, null)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<OrderResult>(mView) {
                    @Override
                    protected void _onNext(OrderResult result) {
                        mView.getOrderPageResult(pageId, result.getOrders());
                    }
                })
        );
    }
}

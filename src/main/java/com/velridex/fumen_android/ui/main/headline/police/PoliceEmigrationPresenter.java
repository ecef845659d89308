package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.OrderResult;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

/**
 * Loads order pages of type "move" for the given status and hands each page back to the view.
 */
public class PoliceEmigrationPresenter extends BasePresenter<PoliceEmigrationContract.View> implements PoliceEmigrationContract.Presenter {

    public PoliceEmigrationPresenter(App app, PoliceEmigrationContract.View view) {
        super(app, view);
    }

    @Override
    public void getOrderPage(int status, final String pageId) {
        // Only the type, status and page id are sent. The three trailing filters are left null.
        mRxManager.add(M.orderPage("move", status, pageId,null, null, null)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<OrderResult>(mView) {
                    @Override
                    protected void _onNext(OrderResult result) {
                        // The page id is passed back with the orders so the view can tell a refresh
                        // from a load-more.
                        mView.getOrderPageResult(pageId, result.getOrders());
                    }
                }));
    }
}

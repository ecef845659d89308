/*
 * Connects the care list view to the M request calls. Each method subscribes through TSubscriber
 * bound to the view's auto-dispose and registers the subscription with mRxManager. Successful
 * responses go back to the view: the label list to onSelectLabelResult, and order pages to
 * getOrderPageResult.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.OrderResult;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.SelectLabelByUserIDResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class PoliceCarePresenter extends BasePresenter<PoliceCareContract.View> implements PoliceCareContract.Presenter {

    public PoliceCarePresenter(App application, PoliceCareContract.View baseView) {
        super(application, baseView);
    }

    @Override
    public void selectLabel(String labelName) {
        mRxManager.add(M.selectLabel(labelName)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectLabelByUserIDResp>(mView) {
                    @Override
                    protected void _onNext(SelectLabelByUserIDResp response) {
                        mView.onSelectLabelResult(response.getList());
                    }
                }));
    }

    @Override
    public void getOrderPage(int status, final String pageId, String labelName, String remark) {
        // The order type is fixed to care, and the fourth argument is always empty; pageId is
        // final so the callback can hand it back, letting the view tell a refresh from a
        // load-more.
        mRxManager.add(M.orderPage("care", status, pageId, "", labelName, remark)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<OrderResult>(mView) {
                    @Override
                    protected void _onNext(OrderResult result) {
                        mView.getOrderPageResult(pageId, result.getOrders());
                    }
                }));
    }

}

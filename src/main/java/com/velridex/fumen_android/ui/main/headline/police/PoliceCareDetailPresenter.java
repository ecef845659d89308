/*
 * Runs the care-detail requests: each method subscribes to the matching M call, binds it to the
 * view's auto-dispose scope so it ends with the view, registers it with mRxManager, and passes a
 * successful reply straight to the view callback. Only _onNext is overridden, so every other
 * outcome is left to TSubscriber, which is handed the view.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.AppUserResult;
import com.velridex.fumen_android.http.bean.resp.GetUnitRecordResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

class PoliceCareDetailPresenter extends BasePresenter<PoliceCareDetailContract.View>
    implements PoliceCareDetailContract.Presenter {

    PoliceCareDetailPresenter(App application, PoliceCareDetailContract.View view) {
        super(application, view);
    }

    @Override
    public void orderGet(String orderId) {
        mRxManager.add(M.orderGet(orderId)
            .as(mView.bindAutoDispose())
            .subscribeWith(new TSubscriber<AppUserResult>(mView) {

                @Override
                protected void _onNext(AppUserResult result) {
                    mView.onOrderGetResult(result);
                }
            }));
    }

    @Override
    public void getUnitRecord(String orderId) {
        mRxManager.add(M.getUnitRecord(orderId)
            .as(mView.bindAutoDispose())
            .subscribeWith(new TSubscriber<GetUnitRecordResp>(mView) {

                @Override
                protected void _onNext(GetUnitRecordResp resp) {
                    mView.onGetUnitRecordResult(resp);
                }
            }));
    }
}

/*
 * Fetches the FAQ list from the server through M.getQuestionSquared and hands each response to the
 * view unchanged.
 */
package com.velridex.fumen_android.ui.main.door;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetQuestionSquaredResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class FaqPresenter extends BasePresenter<FaqContract.View> implements FaqContract.Presenter {

    public FaqPresenter(App application, FaqContract.View mView) {
        super(application, mView);
    }

    @Override
    public void getQuestionSquared() {
        // The request is tied to the view's lifecycle by bindAutoDispose and also registered with
        // mRxManager. TSubscriber receives mView, and only the success path is overridden here.
        mRxManager.add(M.getQuestionSquared()
                .as(mView.<GetQuestionSquaredResp>bindAutoDispose())
                .subscribeWith(new TSubscriber<GetQuestionSquaredResp>(mView) {
                    @Override
                    protected void _onNext(GetQuestionSquaredResp data) {
                        mView.onGetQuestionSquaredSuccess(data);
                    }
                }));
    }
}

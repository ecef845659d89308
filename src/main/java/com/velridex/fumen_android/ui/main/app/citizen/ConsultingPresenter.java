/*
 * Carries out the two consulting requests and hands each result to the view. Each call builds its
 * request through M, ties the subscription to the view's lifecycle with bindAutoDispose, and keeps
 * it in mRxManager. Only successful replies are forwarded here, each to the matching view
 * callback. The TSubscriber is given the view as well.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetQuestionDetailByIdResp;
import com.velridex.fumen_android.http.bean.resp.GetQuestionListResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class ConsultingPresenter extends BasePresenter<ConsultingContract.View> implements ConsultingContract.Presenter {
    public ConsultingPresenter(App app, ConsultingContract.View view) {
        super(app, view);
    }

    @Override
    public void getQuestionList(String type, String questionTilte) {
        // questionTilte carries the text the user typed, passed through unchanged as the search
        // text.
        mRxManager.add(M.getQuestionList(type, questionTilte)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetQuestionListResp>(mView) {
                    @Override
                    protected void _onNext(GetQuestionListResp resp) {
                        mView.onGetQuestionListSuccess(resp);
                    }
                }));
    }

    @Override
    public void getQuestionDetailById(long id) {
        mRxManager.add(M.getQuestionDetailById(id)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetQuestionDetailByIdResp>(mView) {
                    @Override
                    protected void _onNext(GetQuestionDetailByIdResp resp) {
                        mView.onGetQuestionDetailByIdSuccess(resp);
                    }
                }));
    }
}

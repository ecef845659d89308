/*
 * Submits a feedback record's processing text, together with the handling user's id and name, and
 * tells the view when it succeeds.
 */
package com.velridex.fumen_android.ui.main.app.police;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.library.http.bean.BaseHttpBean;

public class PoliceHandlePresenter extends BasePresenter<PoliceHandleContract.View>
        implements PoliceHandleContract.Presenter {

    public PoliceHandlePresenter(App app, PoliceHandleContract.View view) {
        super(app, view);
    }


    @Override
    public void upQmFeedback(long id, String processingContent, long userId, String userName) {
        // The request is tracked by mRxManager and tied to the view's lifecycle through
        // bindAutoDispose. _onNext notifies the view, and other outcomes are left to TSubscriber,
        // which is given the view.
        mRxManager.add(M.upQmFeedback(id, processingContent, userId, userName)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<BaseHttpBean>(mView) {
                    @Override
                    protected void _onNext(BaseHttpBean resp) {
                        mView.onUpQmFeedbackSuccess();
                    }
                }));
    }
}

/*
 * Runs a user search for AppUserFindActivity. M.findUser(content) is subscribed through a
 * TSubscriber tied to the view, and the users from each FindUserResult are passed to
 * findUserResult. The subscription is bound with the view's bindAutoDispose and added to
 * mRxManager. Only the success callback is overridden here.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.FindUserResult;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class AppUserFindPresenter extends BasePresenter<AppUserFindContract.View> implements AppUserFindContract.Presenter {
    public AppUserFindPresenter(App app, AppUserFindContract.View view) {
        super(app, view);
    }

    @Override
    public void findUser(String content) {
        mRxManager.add(M.findUser(content)
                .as(mView.<FindUserResult>bindAutoDispose())
                .subscribeWith(new TSubscriber<FindUserResult>(mView) {
                    @Override
                    protected void _onNext(FindUserResult bean) {
                        mView.findUserResult(bean.getUsers());
                    }
                }));
    }
}

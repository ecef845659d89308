/*
 * Runs the two companion-user requests and hands each result to the view. Each request is built by
 * M, bound to the view through bindAutoDispose, and subscribed with a TSubscriber given the view.
 * The subscription is then added to mRxManager from BasePresenter. Only successful results are
 * handled here, in _onNext, which forwards the value unchanged to the matching view callback.
 */
package com.velridex.fumen_android.ui.main.app.street;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.FindUserResult;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetPersonWalkWithResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

/**
 * 同行人信息Presenter
 */
public class TogetherUserInfoPresenter extends BasePresenter<TogetherUserInfoContract.View>
        implements TogetherUserInfoContract.Presenter {

    public TogetherUserInfoPresenter(App app, TogetherUserInfoContract.View view) {
        super(app, view);
    }

    @Override
    public void userSearchDetail(String id) {
        mRxManager.add(M.userSearchDetail(id)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<FindUserResult>(mView) {
                    @Override
                    protected void _onNext(FindUserResult result) {
                        TogetherUserInfoPresenter.this.mView.onUserSearchDetailSuccess(result);
                    }
                }));
    }

    @Override
    public void getPersonWalkWith(String orderUserId, String walkUserId) {
        // Follows the same pattern as userSearchDetail, with the order user id passed first and
        // the walk user id second.
        mRxManager.add(M.getPersonWalkWith(orderUserId, walkUserId)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetPersonWalkWithResp>(mView) {
                    @Override
                    protected void _onNext(GetPersonWalkWithResp result) {
                        TogetherUserInfoPresenter.this.mView.onGetPersonWalkWithSuccess(result);
                    }
                }));
    }
}

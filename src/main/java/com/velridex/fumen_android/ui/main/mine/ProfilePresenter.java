/*
 * Fetches the current user's info for a ProfileContract.View. getUserInfo subscribes to
 * M.getUserInfo, ties the stream to the view through bindAutoDispose, keeps the subscription in
 * mRxManager and hands each response to onGetUserInfoSuccess. Only the success path is handled
 * here; failures are left to TSubscriber, which is built with the view.
 */
package com.velridex.fumen_android.ui.main.mine;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class ProfilePresenter extends BasePresenter<ProfileContract.View> implements ProfileContract.Presenter {

    public ProfilePresenter(App application, ProfileContract.View view) {
        super(application, view);
    }

    @Override
    public void getUserInfo() {
        mRxManager.add(
                M.getUserInfo().as(mView.bindAutoDispose())
                        .subscribeWith(new TSubscriber<GetUserInfoResp>(mView) {
                            @Override
                            protected void _onNext(GetUserInfoResp getUserInfoResp) {
                                mView.onGetUserInfoSuccess(getUserInfoResp);
                            }
                        })
        );
    }

}

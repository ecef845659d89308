/*
 * Loads the user's addresses for a SwitchPropertyContract.View. getUserAddress subscribes to
 * M.getUserAddress, binds the stream to the view with bindAutoDispose, keeps the subscription in
 * mRxManager and forwards each response to onGetUserAddressSuccess.
 */
package com.velridex.fumen_android.ui.main.mine;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class SwitchPropertyPresenter extends BasePresenter<SwitchPropertyContract.View> implements SwitchPropertyContract.Presenter {

    public SwitchPropertyPresenter(App application, SwitchPropertyContract.View view) {
        super(application, view);
    }

    @Override
    public void getUserAddress() {
        // Failures are left to TSubscriber, which receives the view; the contract has no failure
        // callback for this request.
        mRxManager.add(
                M.getUserAddress().as(mView.bindAutoDispose())
                        .subscribeWith(new TSubscriber<GetUserAddressResp>(mView) {
                            @Override
                            protected void _onNext(GetUserAddressResp getUserAddressResp) {
                                mView.onGetUserAddressSuccess(getUserAddressResp);
                            }
                        })
        );
    }

}

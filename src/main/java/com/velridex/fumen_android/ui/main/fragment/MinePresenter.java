/*
 * Loads the data for the "mine" screen by sending three separate requests: address list, message
 * count and user info. Each request is kept in mRxManager and bound to the view's lifecycle
 * through bindAutoDispose. Each request reports back only through its own MineContract.View
 * callback.
 */
package com.velridex.fumen_android.ui.main.fragment;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.MsgNum;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;

public class MinePresenter extends BaseQRPresenter<MineContract.View> implements MineContract.Presenter {

    public MinePresenter(App appContext, MineContract.View mView) {
        super(appContext, mView);
    }

    @Override
    public void getUserAddress() {
        // Any error ends in onGetUserAddressFailed. TSubscriber's own onError is not called on
        // this path, because the override does not call super.
        mRxManager.add(M.getUserAddress().as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetUserAddressResp>(mView) {

                    @Override protected void _onNext(GetUserAddressResp data) {
                        mView.onGetUserAddressSuccess(data);
                    }

                    @Override public void onError(Throwable e) {
                        mView.onGetUserAddressFailed();
                    }
                }));
    }

    @Override
    public void getUserMsgNum() {
        // There is no onError override here, so failures go only through TSubscriber's own
        // handling and the view gets no callback.
        mRxManager.add(M.getUserMsgNum().as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<MsgNum>(mView) {
                    @Override protected void _onNext(MsgNum data) {
                        mView.onGetUserMsgNum(data);
                    }
                }));
    }

    @Override
    public void getUserInfo(){
        mRxManager.add(M.getUserInfo().as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetUserInfoResp>(mView) {
                    @Override protected void _onNext(GetUserInfoResp data) {
                        mView.onGetUserInfoSuccess(data);
                    }

                    // A failure first goes through TSubscriber's handling. Then the success
                    // callback runs with null, so onGetUserInfoSuccess must accept null as "no
                    // user info".
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        mView.onGetUserInfoSuccess(null);
                    }
                }));
    }
}

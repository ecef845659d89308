/*
 * Carries out the scan contract requests. Each method starts one call from M, binds it to the view
 * with bindAutoDispose, registers it with mRxManager, and forwards a success to the matching view
 * callback. Only the success path is overridden here; everything else is left to TSubscriber,
 * which is given the view.
 */
package com.velridex.fumen_android.ui.main.fragment;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.bean.resp.QrHouseResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public abstract class BaseQRPresenter<V extends BaseQRContract.View> extends BasePresenter<V> implements BaseQRContract.Presenter {

    public BaseQRPresenter(App context, V view) {
        super(context, view);
    }

    @Override
    public void getUserInfo() {
        mRxManager.add(M.getUserInfo()
                .as(mView.<GetUserInfoResp>bindAutoDispose())
                .subscribeWith(new TSubscriber<GetUserInfoResp>(mView) {
                    @Override
                    protected void _onNext(GetUserInfoResp getUserInfoResp) {
                        mView.onGetUserInfoSuccess(getUserInfoResp);
                    }
                }));
    }

    @Override
    public void qrHouse(String entityType, String entityId) {
        // The arguments are passed through unchanged; BaseQRFragment has already rejected blank
        // values before calling.
        mRxManager.add(M.qrHouse(entityType, entityId)
                .as(mView.<QrHouseResp>bindAutoDispose())
                .subscribeWith(new TSubscriber<QrHouseResp>(mView) {
                    @Override
                    protected void _onNext(QrHouseResp qrHouseResp) {
                        mView.onQrHouseSuccess(qrHouseResp);
                    }
                }));
    }

    @Override
    public void openBySn(String sn) {
        // The response string is discarded; any successful emission counts as the door having
        // opened.
        mRxManager.add(M.openBySn(sn)
                .as(mView.<String>bindAutoDispose())
                .subscribeWith(new TSubscriber<String>(mView) {
                    @Override
                    protected void _onNext(String str) {
                        mView.onOpenBySnSuccess();
                    }
                }));
    }

}

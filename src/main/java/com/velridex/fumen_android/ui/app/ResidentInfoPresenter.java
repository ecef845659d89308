/*
 * Loads a resident's details and labels for ResidentInfoActivity through two independent requests
 * keyed by user id. Each one goes through the view's bindAutoDispose converter, is added to
 * mRxManager and forwards only its success payload to the matching view callback. The two results
 * can therefore reach the view in either order.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.FindUserResult;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.SelectLabelByUserIDResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class ResidentInfoPresenter extends BasePresenter<ResidentInfoContract.View> implements ResidentInfoContract.Presenter {

    public ResidentInfoPresenter(App application, ResidentInfoContract.View view) {
        super(application, view);
    }

    @Override
    public void loadUserInfoDetail(String userId) {
        mRxManager.add(M.userSearchDetail(userId)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<FindUserResult>(mView) {
                    @Override
                    protected void _onNext(FindUserResult data) {
                        // Only the nested user record is passed on, not the whole FindUserResult.
                        mView.userInfoResult(data.getUser());
                    }
                }));
    }

    @Override
    public void selectLabelByUserID(String userId) {
        mRxManager.add(M.selectLabelByUserID(userId)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectLabelByUserIDResp>(mView) {
                    @Override
                    protected void _onNext(SelectLabelByUserIDResp data) {
                        // The response's list goes to the view as is, so buildLabel has to handle
                        // a null or empty list.
                        mView.userInfoLabelResult(data.getList());
                    }
                }));
    }

}

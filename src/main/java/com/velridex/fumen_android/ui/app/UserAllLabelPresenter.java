/*
 * Loads a user's labels for the all-labels screen and hands the response list unchanged to the
 * view.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.SelectLabelByUserIDResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class UserAllLabelPresenter extends BasePresenter<UserAllLabelContract.View> implements UserAllLabelContract.Presenter {

    public UserAllLabelPresenter(App application, UserAllLabelContract.View v) {
        super(application, v);
    }

    @Override
    public void selectLabelByUserID(String userID) {
        // The request is added to mRxManager and also bound to the view through bindAutoDispose;
        // TSubscriber is given the view as well.
        mRxManager.add(M.selectLabelByUserID(userID)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectLabelByUserIDResp>(mView) {
                    @Override
                    protected void _onNext(SelectLabelByUserIDResp data) {
                        mView.userInfoLabelResult(data.getList());
                    }
                }));
    }
}

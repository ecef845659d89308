/*
 * Fetches the access records for one id and passes the full response back to the view. The request
 * is tied to the view's lifecycle, and an error goes through the shared subscriber to the view.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUnitRecordResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class PoliceOrderAccessRecordPresenter extends BasePresenter<PoliceOrderAccessRecordContract.View> implements PoliceOrderAccessRecordContract.Presenter {
    public PoliceOrderAccessRecordPresenter(App application, PoliceOrderAccessRecordContract.View view) {
        super(application, view);
    }

    @Override
    public void getUnitRecord(String id) {
        mRxManager.add(
                M.getUnitRecord(id)
                        .as(mView.bindAutoDispose())
                        .subscribeWith(new TSubscriber<GetUnitRecordResp>(mView) {
                            @Override
                            protected void _onNext(GetUnitRecordResp getUnitRecordResp) {
                                mView.onGetUnitRecordResult(getUnitRecordResp);
                            }
                        })
        );
    }
}

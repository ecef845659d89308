/*
 * Loads labels for SelectLabelActivity: loadLabelData subscribes to M.selectLabel with the given
 * name and passes the response's list to getLabelDataResult.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.SelectLabelByUserIDResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class SelectLabelPresenter extends BasePresenter<SelectLabelContract.View> implements SelectLabelContract.Presenter {

    public SelectLabelPresenter(App application, SelectLabelContract.View view) {
        super(application, view);
    }

    @Override
    public void loadLabelData(String labelName) {
        // The subscription goes through the view's bindAutoDispose converter and is kept in
        // mRxManager; a null list is passed on unchanged for the view to handle.
        mRxManager.add(M.selectLabel(labelName)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectLabelByUserIDResp>(mView) {
                    @Override
                    protected void _onNext(SelectLabelByUserIDResp data) {
                        mView.getLabelDataResult(data.getList());
                    }
                }));
    }

}

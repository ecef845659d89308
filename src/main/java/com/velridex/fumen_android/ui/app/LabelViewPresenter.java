/*
 * Loads labels for LabelViewActivity: loadLabelData subscribes to M.selectLabel with the given
 * name and passes the response's list to the view's getLabelDataResult.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.SelectLabelByUserIDResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class LabelViewPresenter extends BasePresenter<LabelViewContract.View> implements LabelViewContract.Presenter {

    public LabelViewPresenter(App application, LabelViewContract.View view) {
        super(application, view);
    }

    @Override
    public void loadLabelData(String labelName) {
        // The subscription goes through the view's bindAutoDispose converter and is added to
        // mRxManager; only _onNext is overridden, so a null list reaches the view unchanged.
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

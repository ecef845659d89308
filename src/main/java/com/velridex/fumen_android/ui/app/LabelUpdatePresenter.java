/*
 * Sends the add-remark request through M.addLabel and calls the view's addLaabelResult when
 * _onNext fires, without reading the response body. The subscription goes through the view's
 * bindAutoDispose converter and is kept in mRxManager.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.library.http.bean.BaseHttpBean;

public class LabelUpdatePresenter extends BasePresenter<LabelUpdateContract.View>
        implements LabelUpdateContract.Presenter {

    public LabelUpdatePresenter(App app, LabelUpdateContract.View view) {
        super(app, view);
    }
    // 标签添加用户
    @Override
    public void addLabel(String userID, String labelId, String remark) {
        mRxManager.add(M.addLabel(userID, labelId, remark).as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<BaseHttpBean>(mView) {
                    @Override
                    protected void _onNext(BaseHttpBean result) {
                        mView.addLaabelResult();
                    }
                }));
    }
}

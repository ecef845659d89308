/*
 * Loads a label's detail entries through M.getLabel and hands them to the view. The request passes
 * through the view's bindAutoDispose converter and is kept in mRxManager, and only the _onNext
 * path is handled here.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.UserLabelDetailResult;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class LabelDetailPresenter extends BasePresenter<LabelDetailContract.View>
        implements LabelDetailContract.Presenter {

    public LabelDetailPresenter(App app, LabelDetailContract.View view) {
        super(app, view);
    }

    // 获取标签详情
    @Override
    public void getUserLabelDetail(String userID, String labelId) {
        // Only result.getList() reaches the view, which guards against a null or empty list with
        // NullUtils.isNotEmpty.
        mRxManager.add(M.getLabel(userID, labelId).as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<UserLabelDetailResult>(mView) {
                    @Override
                    protected void _onNext(UserLabelDetailResult result) {
                        mView.userLabelDetailResult(result.getList());
                    }
                }));
    }
}

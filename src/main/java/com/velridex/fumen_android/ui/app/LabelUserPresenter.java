/*
 * Runs three M requests for the label user screen: listing a label's users filtered by name,
 * following a user under a label with an importance value, and unfollowing. Each request passes
 * through the view's bindAutoDispose converter, is kept in mRxManager, and handles only _onNext in
 * a TSubscriber built with the view.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.LabelUserInfo;
import com.velridex.fumen_android.bean.LabelUserInfoResult;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.library.http.bean.BaseHttpBean;

public class LabelUserPresenter extends BasePresenter<LabelUserContract.View>
        implements LabelUserContract.Presenter {

    public LabelUserPresenter(App app, LabelUserContract.View view) {
        super(app, view);
    }
    // 标签用户列表
    @Override
    public void selectUserByLabelID(String labelId, String name) {
        // The name is sent as given, including the empty string used for the unfiltered first
        // load, and only the list inside the result reaches the view.
        mRxManager.add(M.selectUserByLabelID(labelId, name).as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<LabelUserInfoResult>(mView) {
                    @Override
                    protected void _onNext(LabelUserInfoResult result) {
                        mView.selectuserByLabelIDResult(result.getList());
                    }
                }));
    }

    // 标签用户关注
    @Override
    public void addCare(final LabelUserInfo labelUserInfo, String userId, String labelId, String careImportance) {
        // labelUserInfo is captured as final and passed back untouched on success, so the view
        // flips the state on the row that was tapped; the response body is ignored.
        mRxManager.add(M.addCare(userId, labelId, careImportance).as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<BaseHttpBean>(mView) {
                    @Override
                    protected void _onNext(BaseHttpBean result) {
                        mView.addCareResult(labelUserInfo);
                    }
                }));
    }

    // 取消关注
    @Override
    public void deleteCare(final LabelUserInfo labelUserInfo, String userId, String labelId) {
        // Follows the same pattern as addCare but without an importance value, and the row passed
        // in is handed to deleteCareResult when _onNext fires.
        mRxManager.add(M.deleteCare(userId, labelId).as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<BaseHttpBean>(mView) {
                    @Override
                    protected void _onNext(BaseHttpBean result) {
                        mView.deleteCareResult(labelUserInfo);
                    }
                }));
    }
}

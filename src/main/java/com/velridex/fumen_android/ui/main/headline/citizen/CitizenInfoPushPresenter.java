/*
 * Loads one page of feedback records and hands the records to the view. It picks the appended-page
 * callback when isMore is set and the replace-first-page callback otherwise.
 */
package com.velridex.fumen_android.ui.main.headline.citizen;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackListResp;
import com.velridex.fumen_android.http.subscriber.BaseSubscriber;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CitizenInfoPushPresenter extends BasePresenter<CitizenInfoPushContract.View> implements CitizenInfoPushContract.Presenter {
    public CitizenInfoPushPresenter(App application, CitizenInfoPushContract.View view) {
        super(application, view);
    }

    @Override
    public void pushQmFeedbackList(int page, int size, RefreshLayout refreshLayout, boolean isMore) {
        // The subscription is kept in mRxManager and tied to the view via bindAutoDispose before
        // subscribing.
        mRxManager.add(M.pushQmFeedbackList(page, size)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetQmFeedbackListResp>(mView) {
                    @Override
                    protected void _onNext(GetQmFeedbackListResp response) {
                        if (isMore) {
                            mView.pushQmFeedbackListMoreSuccess(response.getRecords(), refreshLayout);
                        } else {
                            mView.pushQmFeedbackListSuccess(response.getRecords(), refreshLayout);
                        }
                    }

                    @Override
                    protected void _onError(Throwable e, BaseSubscriber.ERROR error) {
                        // Base error handling runs first; then the view's failure callback gets
                        // the layout passed in by the caller, whether the request was a refresh or
                        // a load-more.
                        super._onError(e, error);
                        mView.pushQmFeedbackListMoreFailed(refreshLayout);
                    }
                }));
    }
}

/*
 * Fetches one page of news records and routes the reply to the view, choosing the first-page or
 * appended-page callback by the isMore flag.
 */
package com.velridex.fumen_android.ui.main.headline.citizen;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetNewsResp;
import com.velridex.fumen_android.http.subscriber.BaseSubscriber;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CitizenInfoPublicityPresenter extends BasePresenter<CitizenInfoPublicityContract.View> implements CitizenInfoPublicityContract.Presenter {
    CitizenInfoPublicityPresenter(App application, CitizenInfoPublicityContract.View view) {
        super(application, view);
    }

    @Override
    public void getNews(int page, int size, RefreshLayout refreshLayout, boolean isMore) {
        // The subscription is added to mRxManager and tied to the view through bindAutoDispose
        // before subscribing.
        mRxManager.add(M.getNews(page, size)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetNewsResp>(mView) {
                    @Override
                    protected void _onNext(GetNewsResp response) {
                        if (isMore) {
                            mView.getNewsMoreSuccess(response.getRecords(), refreshLayout);
                        } else {
                            mView.getNewsSuccess(response.getRecords(), refreshLayout);
                        }
                    }


                    @Override
                    protected void _onError(Throwable e, BaseSubscriber.ERROR error) {
                        // After the base error handling runs, the view's failure callback receives
                        // the refresh layout that started this request, whichever kind of request
                        // it was.
                        super._onError(e, error);
                        mView.getNewsMoreMoreFailed(refreshLayout);
                    }
                }));
    }
}

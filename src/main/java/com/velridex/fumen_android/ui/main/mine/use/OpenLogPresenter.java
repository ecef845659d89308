/*
 * Fetches pages of open records through M.openRecord and hands each reply to the view. It also
 * passes back the RefreshLayout the caller supplied, so the view can finish that refresh or
 * load-more. Both methods register their subscription with mRxManager and bind it to the view's
 * auto-dispose scope, so the request is dropped with the view.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.OpenRecordResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OpenLogPresenter extends BasePresenter<OpenLogContract.View> implements OpenLogContract.Presenter {
    public OpenLogPresenter(App application, OpenLogContract.View view) {
        super(application, view);
    }

    @Override
    public void openRecord(int pageNumber, int pageSize, RefreshLayout refreshLayout) {
        // A failed first-page load only gets TSubscriber's default error handling; the view has no
        // dedicated callback for it.
        mRxManager.add(M.openRecord(pageNumber, pageSize)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<OpenRecordResp>(mView) {
                    @Override
                    protected void _onNext(OpenRecordResp openRecordResp) {
                        mView.onOpenRecordSuccess(openRecordResp, refreshLayout);
                    }
                }));
    }

    @Override
    public void openRecordMore(int pageNumber, int pageSize, RefreshLayout refreshLayout) {
        mRxManager.add(M.openRecord(pageNumber, pageSize)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<OpenRecordResp>(mView) {
                    @Override
                    public void onError(Throwable t) {
                        // Default handling runs first, then the view is told so it can stop the
                        // load-more state on the given layout.
                        super.onError(t);
                        mView.onOpenRecordMoreFailed(refreshLayout);
                    }

                    @Override
                    protected void _onNext(OpenRecordResp openRecordResp) {
                        mView.onOpenRecordMoreSuccess(openRecordResp, refreshLayout);
                    }
                }));
    }
}

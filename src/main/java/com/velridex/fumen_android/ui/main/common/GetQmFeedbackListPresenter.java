/*
 * Requests one page of feedback records through M and routes the returned records to one of two
 * view callbacks, chosen by isMore. The int type is sent as its decimal string, for example 2
 * becomes "2", and the last request argument is always null. The caller's RefreshLayout is handed
 * back unchanged in every callback, so the view acts on the same control that started the load.
 */
package com.velridex.fumen_android.ui.main.common;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackListResp;
import com.velridex.fumen_android.http.subscriber.BaseSubscriber;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GetQmFeedbackListPresenter extends BasePresenter<GetQmFeedbackListContract.View> implements GetQmFeedbackListContract.Presenter {

	public GetQmFeedbackListPresenter(App application, GetQmFeedbackListContract.View view) {
		super(application, view);
	}

	@Override
	public void getQmFeedbackList(int currentPage, int pageSize, int type, String keyword, RefreshLayout refreshLayout, boolean isMore) {
		mRxManager.add(M.getQmFeedbackList(currentPage, pageSize, type + "", keyword, null).as(mView.bindAutoDispose()).subscribeWith(new TSubscriber<GetQmFeedbackListResp>(mView) {
			@Override
			protected void _onNext(GetQmFeedbackListResp getQmFeedbackListResp) {
				// When isMore is true the records go to the further-page callback, and when it is
				// false they go to the first-page callback. Both callbacks receive getRecords() as
				// it is.
				if (isMore) {
					mView.onGetQmFeedbackListMoreSuccess(getQmFeedbackListResp.getRecords(), refreshLayout);
				} else {
					mView.onGetQmFeedbackListSuccess(getQmFeedbackListResp.getRecords(), refreshLayout);
				}
			}

			@Override
			protected void _onError(Throwable e, BaseSubscriber.ERROR error) {
				super._onError(e, error);
				// This runs after the base error handling and does not depend on isMore, so a
				// failed first-page load also reports through the more-failed callback.
				mView.onGetQmFeedbackListMoreFailed(refreshLayout);
			}
		}));
	}
}

/*
 * Fetches one feedback record by id through M and hands only its detail object to the view. The
 * subscription is bound to the view's auto-dispose scope and registered with mRxManager, so it
 * ends with the view and the presenter.
 */
package com.velridex.fumen_android.ui.main.common;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackByIdResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class GetQmFeedbackByIdPresenter extends BasePresenter<GetQmFeedbackByIdContract.View> implements GetQmFeedbackByIdContract.Presenter {

	public GetQmFeedbackByIdPresenter(App application, GetQmFeedbackByIdContract.View view) {
		super(application, view);
	}

	@Override
	public void getQmFeedbackById(long id) {
		mRxManager.add(M.getQmFeedbackById(id).as(mView.bindAutoDispose()).subscribeWith(new TSubscriber<GetQmFeedbackByIdResp>(mView) {
			@Override
			protected void _onNext(GetQmFeedbackByIdResp getQmFeedbackByIdResp) {
				// Only _onNext is overridden, so a failed request gets TSubscriber's own handling
				// and this view callback is not called.
				mView.onGetQmFeedbackByIdSuccess(getQmFeedbackByIdResp.getDetail());
			}
		}));
	}
}

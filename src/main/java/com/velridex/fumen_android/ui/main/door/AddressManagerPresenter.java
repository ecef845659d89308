/*
 * Fetches the complexes for a region code through M and passes the whole AddressResult to the
 * view, leaving it to the view to extract the list.
 */
package com.velridex.fumen_android.ui.main.door;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.AddressResult;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class AddressManagerPresenter extends BasePresenter<AddressManagerContract.View> implements AddressManagerContract.Presenter {

	public AddressManagerPresenter(App application, AddressManagerContract.View view) {
		super(application, view);
	}

	@Override
	public void selectCity() {

	}

	@Override
	public void selectComplex(String code) {
		// The request is bound to the view's auto-dispose scope and held by mRxManager. Only
		// _onNext is overridden, so a failure gets TSubscriber's own handling and
		// onSelectComplexSuccess is not called.
		mRxManager.add(M.selectComplex(code).as(mView.bindAutoDispose()).subscribeWith(new TSubscriber<AddressResult>(mView) {
			@Override
			protected void _onNext(AddressResult result) {
				mView.onSelectComplexSuccess(result);
			}

		}));
	}

}

/*
 * Headline tab contracts that add nothing to the BaseQR view and presenter.
 */
package com.velridex.fumen_android.ui.main.fragment;

public class HeadlineContract {
	interface View extends BaseQRContract.View {
	}

	interface Presenter extends BaseQRContract.Presenter {
	}
}

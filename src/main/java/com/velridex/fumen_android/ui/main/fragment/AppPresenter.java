/*
 * Presenter for the app tab that adds nothing to the shared user info, QR lookup and door-open
 * requests.
 */
package com.velridex.fumen_android.ui.main.fragment;

import com.velridex.fumen_android.App;

import javax.inject.Inject;

public class AppPresenter extends BaseQRPresenter<AppContract.View> implements AppContract.Presenter {

    @Inject
    public AppPresenter(App context, AppContract.View view) {
        super(context, view);
    }

}

/*
 * Presenter for the communal facilities contract. It only passes the app and the view to
 * BasePresenter.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class CommunalFacilitiesViewPresenter extends BasePresenter<CommunalFacilitiesViewContract.View> implements CommunalFacilitiesViewContract.Presenter {
    public CommunalFacilitiesViewPresenter(App app, CommunalFacilitiesViewContract.View view) {
        super(app, view);
    }
}

/*
 * Presenter for the order screen; it only passes the application and view to BasePresenter and
 * adds no requests of its own.
 */
package com.velridex.fumen_android.ui.main.app.police;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class PoliceMyOrderPresenter extends BasePresenter<PoliceMyOrderContract.View>
        implements PoliceMyOrderContract.Presenter {


    public PoliceMyOrderPresenter(App app, PoliceMyOrderContract.View view) {
        super(app, view);
    }
}

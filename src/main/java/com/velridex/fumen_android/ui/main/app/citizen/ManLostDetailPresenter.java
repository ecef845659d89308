/*
 * Presenter for the lost-person result screen; it passes the app and view to BasePresenter and
 * adds no calls.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class ManLostDetailPresenter extends BasePresenter<ManLostDetailContract.View> implements ManLostDetailContract.Presenter {

    public ManLostDetailPresenter(App app, ManLostDetailContract.View view) {
        super(app, view);
    }

}

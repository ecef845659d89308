/*
 * Presenter for the fill screen that only hands the App and view to BasePresenter and adds no
 * requests of its own.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class ManLostFillPresenter extends BasePresenter<ManLostFillContract.View>
        implements ManLostFillContract.Presenter {

    public ManLostFillPresenter(App app, ManLostFillContract.View view) {
        super(app, view);
    }
}

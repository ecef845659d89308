/*
 * Presenter for the jurisdiction screen that only passes the App and the view to BasePresenter and
 * defines no methods beyond its constructor.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class JurisdictionViewPresenter extends BasePresenter<JurisdictionViewContract.View>
        implements JurisdictionViewContract.Presenter {

    public JurisdictionViewPresenter(App app, JurisdictionViewContract.View view) {
        super(app, view);
    }

}

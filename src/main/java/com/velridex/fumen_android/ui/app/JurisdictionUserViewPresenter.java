/*
 * Presenter for the jurisdiction households contract. It only passes the app and the view to
 * BasePresenter.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class JurisdictionUserViewPresenter extends BasePresenter<JurisdictionUserViewContract.View> implements JurisdictionUserViewContract.Presenter {

    public JurisdictionUserViewPresenter(App app, JurisdictionUserViewContract.View view) {
        super(app, view);
    }
}

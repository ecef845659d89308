/*
 * Declares an empty Presenter contract and a View contract that only inherits BaseView, for the
 * jurisdiction list screen.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.ui.base.BaseView;

public interface JurisdictionViewContract {
    interface Presenter {

    }
    interface View extends BaseView {

    }
}
